// Stand-in for the game server's plugin API: matches living entities: players and NPCs.
package com.hypixel.hytale.server.core.modules.entity;

import com.hypixel.hytale.component.Archetype;
import com.hypixel.hytale.component.query.Query;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;
import com.hypixel.hytale.server.npc.entities.NPCEntity;

/**
 * A single shared instance; matching needs only one of the two types.
 */
public class AllLegacyLivingEntityTypesQuery implements Query<EntityStore> {
    public static final AllLegacyLivingEntityTypesQuery INSTANCE = new AllLegacyLivingEntityTypesQuery();

    @Override
    public boolean test(Archetype<EntityStore> archetype) {
        return archetype.contains(Player.getComponentType()) || archetype.contains(NPCEntity.getComponentType());
    }
}
