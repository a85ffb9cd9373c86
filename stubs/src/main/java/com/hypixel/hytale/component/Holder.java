// Stand-in for the game server's plugin API: the components of one entity.
package com.hypixel.hytale.component;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * getArchetype copies the current component types into a new Archetype.
 */
public class Holder<ECS> {
    private final Map<ComponentType<ECS, ?>, Object> components = new HashMap<>();

    public <T> Holder<ECS> addComponent(ComponentType<ECS, T> type, T component) {
        components.put(type, component);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T getComponent(ComponentType<ECS, T> type) {
        return (T) components.get(type);
    }

    public Archetype<ECS> getArchetype() {
        return new Archetype<>(Set.copyOf(components.keySet()));
    }
}
