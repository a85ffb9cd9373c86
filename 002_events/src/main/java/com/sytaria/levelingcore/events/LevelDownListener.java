package com.sytaria.levelingcore.events;

import java.util.UUID;

/**
 * Callback for a player's level going down; newLevel is the level after the drop.
 */
public interface LevelDownListener {
    /**
     * Called when a player loses a level, with the level they now hold.
     */
    void onLevelDown(UUID playerId, int newLevel);
}
