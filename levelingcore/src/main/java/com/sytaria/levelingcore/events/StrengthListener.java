/*
 * One callback receiving a player's UUID and the strength amount gained.
 */
package com.sytaria.levelingcore.events;

import java.util.UUID;

public interface StrengthListener {
    void onStrengthGain(UUID playerId, int amount);
}
