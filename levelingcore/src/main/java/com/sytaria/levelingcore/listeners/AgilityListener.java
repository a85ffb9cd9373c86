/*
 * Callback interface receiving a player's UUID and the agility amount gained.
 */
package com.sytaria.levelingcore.listeners;

import java.util.UUID;

/**
 * Event hook fired when a player gains <b>agility points</b>.
 */
public interface AgilityListener {

    void onAgilityGain(UUID playerId, int amount);
}
