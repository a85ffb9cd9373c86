/*
 * Scales the damage that NPC mobs deal to players at the damage filter stage. handle returns
 * without changes unless the victim has the player component and a PlayerRef, the source is a
 * valid entity with an NPC component, a level service is present, and the amount and cause are
 * usable. It then multiplies the amount by a CON-based reduction factor, a melee or projectile
 * multiplier from GUIConfig, and the mob's level. The level comes from the shared
 * mobLevelRegistry, keyed by NPC UUID and computed on first lookup. config.get() is called on each
 * event rather than cached.
 */
package com.sytaria.levelingcore.systems;

import com.sytaria.levelingcore.LevelingCore;
import com.sytaria.levelingcore.api.LevelingCoreApi;
import com.sytaria.levelingcore.config.GUIConfig;
import com.sytaria.levelingcore.level.LevelServiceImpl;
import com.sytaria.levelingcore.level.mobs.MobLevelData;
import com.sytaria.levelingcore.utils.MobLevelingUtil;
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
import com.hypixel.hytale.server.core.modules.entity.damage.DamageCause;
import com.hypixel.hytale.server.core.modules.entity.damage.DamageEventSystem;
import com.hypixel.hytale.server.core.modules.entity.damage.DamageModule;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;
import com.hypixel.hytale.server.core.util.Config;
import com.hypixel.hytale.server.npc.entities.NPCEntity;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class PlayerDamageFilter extends DamageEventSystem {

    private Config<GUIConfig> config;

    public PlayerDamageFilter(Config<GUIConfig> config) {
        this.config = config;
    }

    @Override
    public void handle(
        int index, @Nonnull ArchetypeChunk<EntityStore> archetypeChunk, @Nonnull Store<EntityStore> store,
        @Nonnull CommandBuffer<EntityStore> commandBuffer, @Nonnull Damage damage
    ) {
        // resolve victim PlayerRef via holder/component
        final boolean isPlayer = archetypeChunk.getArchetype().contains(EntityModule.get().getPlayerComponentType());
        // Victims without the player component keep their original damage.
        if (!isPlayer) {
            return;
        }
        Holder<EntityStore> holder = EntityUtils.toHolder(index, archetypeChunk);
        var victimPlayerRef = holder.getComponent(PlayerRef.getComponentType());
        // A player without a PlayerRef is skipped.
        if (victimPlayerRef == null) {
            return;
        }

        // Now check damage culprit is a mob
        if (damage.getSource() instanceof Damage.EntitySource) {
            Damage.EntitySource entitySource = (Damage.EntitySource) damage.getSource();
            Ref<EntityStore> attackerRef = entitySource.getRef();
            // A missing or invalid attacker ref means no entity can be looked up, so the damage is
            // left as is.
            if (attackerRef == null || !attackerRef.isValid()) return; // sanity check

            NPCEntity npcAttacker = store.getComponent(
                attackerRef, NPCEntity.getComponentType()
            );
            // Entity attackers without an NPC component, such as other players, are not scaled.
            if (npcAttacker == null) return;

            // Level service, needed for the victim's stats
            var levelServiceOpt = LevelingCoreApi.getLevelServiceIfPresent();
            if (levelServiceOpt.isEmpty()) return;
            LevelServiceImpl levelService = levelServiceOpt.get();

            // Basic validation: ensure there is incoming amount
            float incoming = damage.getAmount();
            // Zero or negative amounts are never rescaled.
            if (incoming <= 0f) return;

            // determine cause safely null-check
            DamageCause cause = damage.getCause();
            if (cause == null) return;

            String causeId = cause.getId(); // may be null in some causes, guard it
            // A null id becomes an empty string, which matches neither keyword, so that damage
            // takes the melee path.
            String causeIdLower = causeId == null ? "" : causeId.toLowerCase();

            // check for projectile-like causes
            boolean isProjectile = causeIdLower.contains("projectile") || causeIdLower.contains("arrow");

            // get the mob's level (preassigned or compute now)
            MobLevelData mobLevelData = LevelingCore.mobLevelRegistry.getOrCreate(
                npcAttacker.getUuid(),
                () -> MobLevelingUtil.computeSpawnLevel(npcAttacker)
            );

            // The level is a direct factor. Level 1 keeps the base scaling, and level 0 would make
            // the damage zero.
            int mobLevel = mobLevelData.level;

            // Base multipliers from settings (STATS multipliers)
            float meleeMulti = config.get().getMobDamageMultiplier(); // melee / generic
            float projectileMulti = config.get().getMobRangeDamageMultiplier(); // projectiles

            // the victim con multiplier
            int con = levelService.getCon(victimPlayerRef.getUuid());
            // Each CON point is one percent of reduction. For example, con 0 gives a factor of 1.0.
            float mult = conDamageMultiplier(con);

            // Example: incoming 10, factor 1.0, projectile multiplier 1.5 and level 3 give 10 ×
            // 1.0 × 1.5 × 3 = 45. A cause id such as "arrow_hit" selects this branch.
            if (isProjectile) {
                // apply projectile multiplier and mob level multiplier
                damage.setAmount(incoming * mult * projectileMulti * mobLevel);
            }
            else {
                // melee / generic path
                damage.setAmount(incoming * mult * meleeMulti * mobLevel);
            }
        }

    }

    @Nullable
    @Override
    public SystemGroup<EntityStore> getGroup() {
        // Placing the system in the filter damage group lets it change the amount before later
        // damage systems see it.
        return DamageModule.get().getFilterDamageGroup();
    }

    @Nonnull
    @Override
    public Query<EntityStore> getQuery() {
        // the query for living entities
        return AllLegacyLivingEntityTypesQuery.INSTANCE;
    }

    /**
     * Negative CON clamps to 0, giving 1.0. With a cap of 0.5, con 20 gives 0.8, while con 60 is
     * capped and gives 0.5.
     */
    private float conDamageMultiplier(int con) {
        // Reduction is the victim's CON in percent (at least 0), capped at the configured maximum
        float reductionPercent = (float) Math.min(
            config.get().getConStatMultiplier(),
            Math.max(0.0, con / 100.0)
        );
        return 1.0f - reductionPercent;
    }
}
