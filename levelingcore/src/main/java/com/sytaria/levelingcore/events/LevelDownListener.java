/*
 * One callback receiving a player's UUID with its old and new level.
 */
package com.sytaria.levelingcore.events;

import java.util.UUID;

public interface LevelDownListener {
    void onLevelDown(UUID playerId, int oldLevel, int newLevel);
}
