/*
 * One callback receiving a player's UUID and the vitality amount gained.
 */
package com.sytaria.levelingcore.events;

import java.util.UUID;

public interface VitalityListener {
    void onVitalityGain(UUID playerId, int amount);
}
