/*
 * Three callbacks, each passed a player's UUID and an amount: points gained, lost, used.
 */
package com.sytaria.levelingcore.events;

import java.util.UUID;

public interface AbilityPointsListener {
    void onAbilityPointGain(UUID playerId, int amount);
    void onAbilityPointLoss(UUID playerId, int amount);
    void onAbilityPointUsed(UUID playerId, int amount);
}
