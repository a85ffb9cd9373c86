// Stand-in for the game server's plugin API: selects the archetypes a system runs on.
package com.hypixel.hytale.component.query;

import com.hypixel.hytale.component.Archetype;

public interface Query<ECS> {
    boolean test(Archetype<ECS> archetype);
}
