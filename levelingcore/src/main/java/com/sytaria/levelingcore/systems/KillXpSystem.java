/*
 * Awards XP when a player kills an NPC: the XP that xpMapping gives the NPC's role goes through
 * the party share of SimplePartyCompat. A role absent from the table gives none.
 */
package com.sytaria.levelingcore.systems;

import com.sytaria.levelingcore.LevelingCore;
import com.sytaria.levelingcore.api.LevelingCoreApi;
import com.sytaria.levelingcore.compat.SimplePartyCompat;
import com.sytaria.levelingcore.config.GUIConfig;
import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.component.SystemGroup;
import com.hypixel.hytale.component.query.Query;
import com.hypixel.hytale.server.core.entity.EntityUtils;
import com.hypixel.hytale.server.core.modules.entity.AllLegacyLivingEntityTypesQuery;
import com.hypixel.hytale.server.core.modules.entity.damage.Damage;
import com.hypixel.hytale.server.core.modules.entity.damage.DamageEventSystem;
import com.hypixel.hytale.server.core.modules.entity.damage.DamageModule;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;
import com.hypixel.hytale.server.core.util.Config;
import com.hypixel.hytale.server.npc.entities.NPCEntity;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Registered in the death group, so handle sees only the damage that killed its target.
 */
public class KillXpSystem extends DamageEventSystem {

    /**
     * Not read here itself; it is passed through to SimplePartyCompat on each award.
     */
    private final Config<GUIConfig> config;

    public KillXpSystem(Config<GUIConfig> config) {
        this.config = config;
    }

    @Override
    public void handle(
        int index, @Nonnull ArchetypeChunk<EntityStore> archetypeChunk, @Nonnull Store<EntityStore> store,
        @Nonnull CommandBuffer<EntityStore> commandBuffer, @Nonnull Damage damage
    ) {
        // Null when the dying entity is not an NPC, for example a player, which ends handling at
        // once.
        NPCEntity victim = EntityUtils.toHolder(index, archetypeChunk).getComponent(NPCEntity.getComponentType());
        // Only entity sources name a killer; damage from any other source awards nothing.
        if (victim == null || !(damage.getSource() instanceof Damage.EntitySource entitySource)) {
            return;
        }
        Ref<EntityStore> killerRef = entitySource.getRef();
        // The killer's reference may be null or no longer valid, for instance if the killer was
        // removed before the death was handled.
        if (killerRef == null || !killerRef.isValid()) {
            return;
        }
        // Null when the killer is an entity without a PlayerRef, such as another NPC.
        PlayerRef killer = store.getComponent(killerRef, PlayerRef.getComponentType());
        // Example: a Trork_Warrior victim gives 150 with the sample table; a role with no entry
        // gives null and no XP.
        Integer xp = LevelingCore.xpMapping.get(victim.roleName());
        if (killer == null || xp == null) {
            return;
        }
        // Outside the span between start and shutdown there is no service, and the kill's XP is
        // dropped.
        LevelingCoreApi.getLevelServiceIfPresent().ifPresent(levelService ->
            SimplePartyCompat.onXPGain(xp, killer.getUuid(), levelService, config, killer));
    }

    @Nullable
    @Override
    public SystemGroup<EntityStore> getGroup() {
        return DamageModule.get().getDeathGroup();
    }

    @Nonnull
    @Override
    public Query<EntityStore> getQuery() {
        // The query admits living entities broadly, so handle narrows the matches to NPC victims
        // itself.
        return AllLegacyLivingEntityTypesQuery.INSTANCE;
    }
}
