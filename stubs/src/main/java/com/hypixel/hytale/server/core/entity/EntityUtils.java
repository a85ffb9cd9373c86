// Stand-in for the game server's plugin API: entity helpers.
package com.hypixel.hytale.server.core.entity;

import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.Holder;

public final class EntityUtils {

    private EntityUtils() {}

    public static <ECS> Holder<ECS> toHolder(int index, ArchetypeChunk<ECS> archetypeChunk) {
        return archetypeChunk.getHolder(index);
    }
}
