/*
 * One callback receiving a player's UUID and the agility amount gained.
 */
package com.sytaria.levelingcore.events;

import java.util.UUID;

public interface AgilityListener {
    void onAgilityGain(UUID playerId, int amount);
}
