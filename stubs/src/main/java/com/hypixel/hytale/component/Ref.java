// Stand-in for the game server's plugin API: points at one entity of a store while it lives.
package com.hypixel.hytale.component;

public class Ref<ECS> {
    private final Store<ECS> store;
    private final ArchetypeChunk<ECS> chunk;
    private final int index;
    private boolean valid = true;

    Ref(Store<ECS> store, ArchetypeChunk<ECS> chunk, int index) {
        this.store = store;
        this.chunk = chunk;
        this.index = index;
    }

    public Store<ECS> getStore() {
        return store;
    }

    public ArchetypeChunk<ECS> getChunk() {
        return chunk;
    }

    public int getIndex() {
        return index;
    }

    public boolean isValid() {
        return valid;
    }

    void invalidate() {
        valid = false;
    }
}
