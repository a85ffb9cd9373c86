/*
 * Callback interface receiving a player's UUID and the intelligence amount gained.
 */
package com.sytaria.levelingcore.listeners;

import java.util.UUID;

/**
 * Event hook fired when a player gains <b>intelligence points</b>.
 */
public interface IntelligenceListener {

    void onIntelligenceGain(UUID playerId, int amount);
}
