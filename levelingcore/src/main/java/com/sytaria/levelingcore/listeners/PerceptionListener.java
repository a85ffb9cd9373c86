/*
 * Callback interface receiving a player's UUID and the perception amount gained.
 */
package com.sytaria.levelingcore.listeners;

import java.util.UUID;

/**
 * Event hook fired when a player gains <b>perception points</b>.
 */
public interface PerceptionListener {

    void onPerceptionGain(UUID playerId, int amount);
}
