/*
 * Callback contract for code that reacts when a player's XP is reduced.
 */
package com.sytaria.levelingcore.events;

import java.util.UUID;

public interface XpLossListener {
    void onXpLoss(UUID playerId, long amount);
}
