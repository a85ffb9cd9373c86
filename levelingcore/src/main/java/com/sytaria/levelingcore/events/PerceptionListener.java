/*
 * One callback receiving a player's UUID and the perception amount gained.
 */
package com.sytaria.levelingcore.events;

import java.util.UUID;

public interface PerceptionListener {
    void onPerceptionGain(UUID playerId, int amount);
}
