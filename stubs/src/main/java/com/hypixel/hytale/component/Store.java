// Stand-in for the game server's plugin API: the entities of a world, kept in chunks by archetype.
package com.hypixel.hytale.component;

import java.util.HashMap;
import java.util.Map;

public class Store<ECS> {
    private final Map<Archetype<ECS>, ArchetypeChunk<ECS>> chunks = new HashMap<>();

    public Ref<ECS> addEntity(Holder<ECS> holder) {
        ArchetypeChunk<ECS> chunk = chunks.computeIfAbsent(holder.getArchetype(), ArchetypeChunk::new);
        return new Ref<>(this, chunk, chunk.add(holder));
    }

    public void removeEntity(Ref<ECS> ref) {
        ref.invalidate();
    }

    public <T> T getComponent(Ref<ECS> ref, ComponentType<ECS, T> type) {
        return ref.isValid() ? ref.getChunk().getHolder(ref.getIndex()).getComponent(type) : null;
    }
}
