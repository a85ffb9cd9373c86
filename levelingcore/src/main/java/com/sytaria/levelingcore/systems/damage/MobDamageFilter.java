/*
 * Adjusts damage that players deal to NPCs, running as a damage event system in the damage
 * module's filter group. Each event returns early unless the victim is an NPC, the source is a
 * valid entity carrying a PlayerRef, the level service is available and the amount is positive.
 * When item level restriction is enabled, a player whose held item's required level exceeds their
 * own is sent a message and the hit is cancelled. Otherwise the amount is scaled by the attacker's
 * PER stat for projectile causes and by STR for every other cause.
 */
package com.sytaria.levelingcore.systems.damage;

import com.sytaria.levelingcore.LevelingCore;
import com.sytaria.levelingcore.api.LevelingCoreApi;
import com.sytaria.levelingcore.config.GUIConfig;
import com.sytaria.levelingcore.lang.CommandLang;
import com.sytaria.levelingcore.level.LevelServiceImpl;
import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.component.SystemGroup;
import com.hypixel.hytale.component.query.Query;
import com.hypixel.hytale.server.core.entity.EntityUtils;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.modules.entity.AllLegacyLivingEntityTypesQuery;
import com.hypixel.hytale.server.core.modules.entity.EntityModule;
import com.hypixel.hytale.server.core.modules.entity.damage.Damage;
import com.hypixel.hytale.server.core.modules.entity.damage.DamageCause;
import com.hypixel.hytale.server.core.modules.entity.damage.DamageEventSystem;
import com.hypixel.hytale.server.core.modules.entity.damage.DamageModule;
import com.hypixel.hytale.server.core.modules.i18n.I18nModule;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;
import com.hypixel.hytale.server.core.util.Config;
import com.hypixel.hytale.server.npc.entities.NPCEntity;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class MobDamageFilter extends DamageEventSystem {

    /**
     * The config wrapper is kept, and get() is called on each event, so settings are read at
     * damage time rather than once at construction.
     */
    private Config<GUIConfig> config;

    public MobDamageFilter(Config<GUIConfig> config) {
        this.config = config;
    }

    @Override
    public void handle(
        final int index,
        final @Nonnull ArchetypeChunk<EntityStore> archetypeChunk,
        final @Nonnull Store<EntityStore> store,
        final @Nonnull CommandBuffer<EntityStore> commandBuffer,
        final @Nonnull Damage damage
    ) {
        // The archetype check excludes player victims, so damage to players is never restricted or
        // scaled here.
        var isPlayer = archetypeChunk.getArchetype().contains(EntityModule.get().getPlayerComponentType());

        if (isPlayer) {
            return;
        }

        var holder = EntityUtils.toHolder(index, archetypeChunk);
        // Only NPC victims continue; other living entities matched by the query have no NPCEntity
        // component and stop here.
        NPCEntity victimNPC = holder.getComponent(NPCEntity.getComponentType());

        if (victimNPC == null) {
            return;
        }

        // check if the damage was caused by entity source
        if (!(damage.getSource() instanceof Damage.EntitySource entitySource)) {
            return;
        }

        // Only entity sources carry an attacker ref, and a missing or no longer valid ref ends
        // handling with the damage unchanged.
        Ref<EntityStore> attackerRef = entitySource.getRef();
        if (attackerRef == null || !attackerRef.isValid()) {
            return;
        }

        // The PlayerRef component marks the attacker as a player and supplies the UUID and
        // language used below; non-player attackers lack it and return.
        PlayerRef playerRefAttacker = store.getComponent(attackerRef, PlayerRef.getComponentType());
        if (playerRefAttacker == null) {
            return;
        }

        // Without a level service no levels or stats can be read, so the damage passes through
        // unmodified.
        var levelServiceOpt = LevelingCoreApi.getLevelServiceIfPresent();
        if (levelServiceOpt.isEmpty()) {
            return;
        }
        var levelService = levelServiceOpt.get();

        var incoming = damage.getAmount();
        // Zero or negative amounts pass through unchanged and skip both the item check and the
        // stat multipliers.
        if (incoming <= 0) {
            return;
        }

        // The item check runs before the multipliers, so a cancelled hit skips stat scaling. With
        // restriction on, a missing Player component also ends handling here, leaving the amount
        // unscaled.
        if (this.config.get().isEnableItemLevelRestriction()) {
            var playerAttacker = store.getComponent(attackerRef, Player.getComponentType());
            if (playerAttacker == null) {
                return;
            }

            int level = levelService.getLevel(playerRefAttacker.getUuid());
            ItemStack itemHand = playerAttacker.getInventory().getItemInHand();

            // an empty hand carries no requirement and goes on to the multipliers
            String itemId = itemHand == null ? null : itemHand.getItemId();

            if (itemId != null && !itemId.isBlank()) {
                // A blank item id, or an item absent from itemLevelMapping, carries no requirement
                // and falls through to the multipliers. Example: with a required level of 10, a
                // level 7 attacker is messaged and cancelled, while level 10 passes because the
                // test is strictly less-than.
                Integer requiredLevel = LevelingCore.itemLevelMapping.get(itemId);

                if (requiredLevel != null && level < requiredLevel) {
                    // The message names the item in the attacker's language and falls back to the
                    // raw item id when that lookup returns null.
                    String itemTranslatedName = I18nModule.get()
                        .getMessage(playerRefAttacker.getLanguage(), itemHand.getItem().getTranslationKey());

                    playerRefAttacker.sendMessage(CommandLang.LEVEL_REQUIRED.param("requiredlevel", (int) requiredLevel)
                        .param("itemid", itemTranslatedName != null ? itemTranslatedName : itemId)
                        .param("level", level));
                    damage.setCancelled(true);
                    return;
                }
            }
        }

        DamageCause cause = damage.getCause();
        if (cause == null) {
            return;
        }
        String causeId = cause.getId();
        // A null cause id becomes an empty string, which matches neither keyword and so takes the
        // STR branch.
        String causeIdLower = causeId == null ? "" : causeId.toLowerCase();
        // Projectile detection is a lowercase substring test on the cause id, so any id containing
        // "projectile" or "arrow" in any letter case qualifies.
        boolean isProjectile = causeIdLower.contains("projectile") || causeIdLower.contains("arrow");

        if (isProjectile) {
            // Apply PER multiplier
            int per = levelService.getPer(playerRefAttacker.getUuid());
            // Example: 10 damage with PER 5 and a multiplier of 0.1 gives 10 × 1.5 = 15. The
            // product is narrowed to float and then rounded to the nearest whole number.
            damage.setAmount(
                Math.round(
                    (float) (damage.getAmount() * (1.0 + (per * this.config.get().getPerStatMultiplier()))))
            );
        } else {
            // Apply STR multiplier
            int str = levelService.getStr(playerRefAttacker.getUuid());
            // The STR branch uses the same formula: 8 damage with STR 3 and a multiplier of 0.25
            // gives 8 × 1.75 = 14. A stat of zero leaves the amount as it was, apart from
            // rounding.
            damage.setAmount(
                Math.round(
                    (float) (damage.getAmount() * (1.0 + (str * this.config.get().getStrStatMultiplier()))))
            );
        }
    }

    @Nullable
    @Override
    public SystemGroup<EntityStore> getGroup() {
        // Returning the damage module's filter group is what places this system among the damage
        // filters.
        return DamageModule.get().getFilterDamageGroup();
    }

    @Nonnull
    @Override
    public Query<EntityStore> getQuery() {
        // The shared living-entity query; handle then narrows matches to NPC victims at runtime.
        return AllLegacyLivingEntityTypesQuery.INSTANCE;
    }
}
