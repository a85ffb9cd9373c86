// Stand-in for the game server's plugin API: the entities of one archetype.
package com.hypixel.hytale.component;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps holders in insertion order; add returns each one's index.
 */
public class ArchetypeChunk<ECS> {
    private final Archetype<ECS> archetype;
    private final List<Holder<ECS>> holders = new ArrayList<>();

    public ArchetypeChunk(Archetype<ECS> archetype) {
        this.archetype = archetype;
    }

    public Archetype<ECS> getArchetype() {
        return archetype;
    }

    public Holder<ECS> getHolder(int index) {
        return holders.get(index);
    }

    int add(Holder<ECS> holder) {
        holders.add(holder);
        return holders.size() - 1;
    }
}
