// Stand-in for the game server's plugin API: the set of component types an entity has.
package com.hypixel.hytale.component;

import java.util.Set;

public record Archetype<ECS>(Set<ComponentType<ECS, ?>> types) {

    public boolean contains(ComponentType<ECS, ?> type) {
        return types.contains(type);
    }
}
