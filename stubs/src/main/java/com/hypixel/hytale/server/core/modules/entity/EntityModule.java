// Stand-in for the game server's plugin API: the entity module.
package com.hypixel.hytale.server.core.modules.entity;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

/**
 * One shared instance, returning Player's own component type.
 */
public class EntityModule {
    private static final EntityModule INSTANCE = new EntityModule();

    public static EntityModule get() {
        return INSTANCE;
    }

    public ComponentType<EntityStore, Player> getPlayerComponentType() {
        return Player.getComponentType();
    }
}
