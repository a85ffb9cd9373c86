/*
 * Callback interface receiving a player's UUID and the strength amount gained.
 */
package com.sytaria.levelingcore.listeners;

import java.util.UUID;

/**
 * Event hook fired when a player gains <b>strength points</b>.
 */
public interface StrengthListener {

    void onStrengthGain(UUID playerId, int amount);
}
