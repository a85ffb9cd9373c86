/*
 * One callback receiving a player's UUID and the intelligence amount gained.
 */
package com.sytaria.levelingcore.events;

import java.util.UUID;

public interface IntelligenceListener {
    void onIntelligenceGain(UUID playerId, int amount);
}
