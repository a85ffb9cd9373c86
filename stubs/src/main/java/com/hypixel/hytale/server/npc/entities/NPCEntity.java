// Stand-in for the game server's plugin API: an NPC with its role and where it spawned.
package com.hypixel.hytale.server.npc.entities;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.UUID;

public record NPCEntity(UUID uuid, String roleName, String worldName, String zoneName, String biomeName,
                        String environmentName) {
    private static final ComponentType<EntityStore, NPCEntity> COMPONENT_TYPE = new ComponentType<>();

    public static ComponentType<EntityStore, NPCEntity> getComponentType() {
        return COMPONENT_TYPE;
    }

    public UUID getUuid() {
        return uuid;
    }
}
