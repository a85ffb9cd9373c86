/*
 * Callback interface receiving a player's UUID and the vitality amount gained.
 */
package com.sytaria.levelingcore.listeners;

import java.util.UUID;

/**
 * Event hook fired when a player gains <b>vitality points</b>.
 */
public interface VitalityListener {

    void onVitalityGain(UUID playerId, int amount);
}
