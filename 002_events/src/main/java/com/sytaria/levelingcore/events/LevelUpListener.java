package com.sytaria.levelingcore.events;

import java.util.UUID;

/**
 * Callback for a player's level going up; newLevel is the level after the rise.
 */
public interface LevelUpListener {
    void onLevelUp(UUID playerId, int newLevel);
}
