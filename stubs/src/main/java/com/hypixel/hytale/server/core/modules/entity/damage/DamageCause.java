// Stand-in for the game server's plugin API: what kind of hit a damage is.
package com.hypixel.hytale.server.core.modules.entity.damage;

public class DamageCause {
    private final String id;

    public DamageCause(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
