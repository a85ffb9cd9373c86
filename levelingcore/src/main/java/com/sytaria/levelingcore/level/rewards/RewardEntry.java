/*
 * One reward of a level in levelRewardMapping.json: an item and how many of it.
 */
package com.sytaria.levelingcore.level.rewards;

public record RewardEntry(String itemId, int amount) {
}
