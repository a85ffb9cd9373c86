/*
 * The level of each mob by its UUID, computed once on first lookup and kept after.
 */
package com.sytaria.levelingcore.level.mobs;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntSupplier;

public class MobLevelRegistry {

    private final Map<UUID, MobLevelData> levels = new ConcurrentHashMap<>();

    public MobLevelData getOrCreate(UUID npcId, IntSupplier levelSupplier) {
        return levels.computeIfAbsent(npcId, id -> new MobLevelData(levelSupplier.getAsInt()));
    }
}
