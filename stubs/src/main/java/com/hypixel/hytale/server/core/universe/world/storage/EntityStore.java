// Stand-in for the game server's plugin API: marks the stores that hold a world's entities.
package com.hypixel.hytale.server.core.universe.world.storage;

public class EntityStore {
}
