/*
 * Picks a mob's level from the mapping tables: its role in mobOverrideMapping first, then its world
 * in mobInstanceMapping, its zone, its biome and its environment; level 1 when none matches.
 */
package com.sytaria.levelingcore.utils;

import com.sytaria.levelingcore.LevelingCore;
import com.hypixel.hytale.server.npc.entities.NPCEntity;

import java.util.Objects;
import java.util.stream.Stream;

public final class MobLevelingUtil {

    private MobLevelingUtil() {}

    public static int computeSpawnLevel(NPCEntity npc) {
        return Stream.of(
                LevelingCore.mobOverrideMapping.get(npc.roleName()),
                LevelingCore.mobInstanceMapping.get(npc.worldName()),
                LevelingCore.mobZoneMapping.get(npc.zoneName()),
                LevelingCore.mobBiomeMapping.get(npc.biomeName()),
                LevelingCore.mobEnvironmentMapping.get(npc.environmentName()))
            .filter(Objects::nonNull)
            .findFirst()
            .orElse(1);
    }
}
