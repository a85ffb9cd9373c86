/*
 * Reduces damage that NPCs deal to players, using the victim's CON value from the leveling service
 * and a cap from GUIConfig. Each damage event passes checks in order: the target is a player with
 * a PlayerRef, the source is a valid entity reference carrying an NPCEntity component, the level
 * service is present, and the amount is positive. If any check fails, the damage is left
 * unchanged; otherwise the amount is multiplied by a CON-based factor.
 */
package com.sytaria.levelingcore.systems;

import com.sytaria.levelingcore.api.LevelingCoreApi;
import com.sytaria.levelingcore.config.GUIConfig;
import com.sytaria.levelingcore.level.LevelServiceImpl;
import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Holder;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.component.SystemGroup;
import com.hypixel.hytale.component.query.Query;
import com.hypixel.hytale.server.core.entity.EntityUtils;
import com.hypixel.hytale.server.core.modules.entity.AllLegacyLivingEntityTypesQuery;
import com.hypixel.hytale.server.core.modules.entity.EntityModule;
import com.hypixel.hytale.server.core.modules.entity.damage.Damage;
import com.hypixel.hytale.server.core.modules.entity.damage.DamageEventSystem;
import com.hypixel.hytale.server.core.modules.entity.damage.DamageModule;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;
import com.hypixel.hytale.server.core.util.Config;
import com.hypixel.hytale.server.npc.entities.NPCEntity;

import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Scales damage dealt by NPCs to players according to the victim's CON stat.
 */
public class DamageFilter extends DamageEventSystem {

    /**
     * Read through get() on each scaled hit, not cached at construction.
     */
    private Config<GUIConfig> config;

    public DamageFilter(Config<GUIConfig> config) {
        this.config = config;
    }

    @Override
    public void handle(
        int index,
        @Nonnull ArchetypeChunk<EntityStore> archetypeChunk,
        @Nonnull Store<EntityStore> store,
        @Nonnull CommandBuffer<EntityStore> commandBuffer,
        @Nonnull Damage damage
    ) {
        // Checking the archetype first skips building a holder for the many non-player targets the
        // query matches.
        final boolean isPlayer = archetypeChunk
            .getArchetype()
            .contains(EntityModule.get().getPlayerComponentType());

        if (!isPlayer) {
            return;
        }

        final Holder<EntityStore> holder = EntityUtils.toHolder(index, archetypeChunk);
        PlayerRef victimPlayerRef = holder.getComponent(PlayerRef.getComponentType());
        if (victimPlayerRef == null) {
            return;
        }

        // Environmental or other non-entity sources return here and are never scaled.
        if (!(damage.getSource() instanceof Damage.EntitySource)) {
            return;
        }

        Damage.EntitySource entitySource = (Damage.EntitySource) damage.getSource();
        Ref<EntityStore> attackerRef = entitySource.getRef();
        if (attackerRef == null || !attackerRef.isValid()) {
            return;
        }

        NPCEntity npcAttacker = store.getComponent(attackerRef, NPCEntity.getComponentType());
        if (npcAttacker == null) {
            return;
        }

        Optional<LevelServiceImpl> levelServiceOpt = LevelingCoreApi.getLevelServiceIfPresent();
        if (levelServiceOpt.isEmpty()) {
            return;
        }
        LevelServiceImpl levelService = levelServiceOpt.get();

        final float incoming = damage.getAmount();
        // Zero or negative amounts are left as they are, so only real hits are reduced.
        if (incoming <= 0f) {
            return;
        }

        int con = levelService.getCon(victimPlayerRef.getUuid());

        float mult = conDamageMultiplier(con);
        // For example, with CON 10 and a ConStatMultiplier of 0.25, the multiplier is 0.9, so 20
        // damage becomes 18.
        damage.setAmount(incoming * mult);
    }

    @Nullable
    public SystemGroup<EntityStore> getGroup() {
        // Running in the damage module's filter group lets this change the amount while the event
        // is still being filtered.
        return DamageModule.get().getFilterDamageGroup();
    }

    @Nonnull
    public Query<EntityStore> getQuery() {
        return AllLegacyLivingEntityTypesQuery.INSTANCE;
    }

    /**
     * Each CON point is one percent of reduction: CON 0 or below gives multiplier 1, and the
     * reduction stops at the configured value.
     */
    private float conDamageMultiplier(int con) {
        // Reduction is capped by the configured CON stat multiplier
        float reduction = (float) Math.min(config.get().getConStatMultiplier(), Math.max(0.0, con / 100.0));
        return 1.0F - reduction;
    }

}
