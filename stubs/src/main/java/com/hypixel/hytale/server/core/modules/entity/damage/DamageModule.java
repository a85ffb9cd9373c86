// Stand-in for the game server's plugin API: runs the registered damage systems.
// A hit runs the filter group; a kill runs the death group, then removes the entity.
package com.hypixel.hytale.server.core.modules.entity.damage;

import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.SystemGroup;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Systems run in registration order; once one cancels, later ones are skipped. Every handle call
 * gets a fresh CommandBuffer, and kill removes the target even when cancelled.
 */
public class DamageModule {
    private static final DamageModule INSTANCE = new DamageModule();
    private final SystemGroup<EntityStore> filterDamageGroup = new SystemGroup<>();
    private final SystemGroup<EntityStore> deathGroup = new SystemGroup<>();
    private final List<DamageEventSystem> systems = new CopyOnWriteArrayList<>();

    public static DamageModule get() {
        return INSTANCE;
    }

    public SystemGroup<EntityStore> getFilterDamageGroup() {
        return filterDamageGroup;
    }

    public SystemGroup<EntityStore> getDeathGroup() {
        return deathGroup;
    }

    public List<DamageEventSystem> getSystems() {
        return systems;
    }

    public void hit(Ref<EntityStore> target, Damage damage) {
        run(filterDamageGroup, target, damage);
    }

    public void kill(Ref<EntityStore> target, Damage damage) {
        run(deathGroup, target, damage);
        target.getStore().removeEntity(target);
    }

    private void run(SystemGroup<EntityStore> group, Ref<EntityStore> target, Damage damage) {
        for (DamageEventSystem system : systems) {
            if (!damage.isCancelled() && system.getGroup() == group
                    && system.getQuery().test(target.getChunk().getArchetype())) {
                system.handle(target.getIndex(), target.getChunk(), target.getStore(), new CommandBuffer<>(), damage);
            }
        }
    }
}
