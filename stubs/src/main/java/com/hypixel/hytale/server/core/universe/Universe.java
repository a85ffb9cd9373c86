// Stand-in for the game server's plugin API: one world with its players and NPCs.
package com.hypixel.hytale.server.core.universe;

import com.hypixel.hytale.component.Holder;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;
import com.hypixel.hytale.server.npc.entities.NPCEntity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Universe {
    private static final Universe INSTANCE = new Universe();
    private final Store<EntityStore> store = new Store<>();
    private final Map<UUID, PlayerRef> players = new ConcurrentHashMap<>();

    public static Universe get() {
        return INSTANCE;
    }

    /** The online player, or null. */
    public PlayerRef getPlayer(UUID uuid) {
        return players.get(uuid);
    }

    public PlayerRef addPlayer(String username, String language) {
        PlayerRef playerRef = new PlayerRef(username, language);
        playerRef.setReference(store.addEntity(new Holder<EntityStore>()
            .addComponent(PlayerRef.getComponentType(), playerRef)
            .addComponent(Player.getComponentType(), new Player())));
        players.put(playerRef.getUuid(), playerRef);
        return playerRef;
    }

    public Ref<EntityStore> spawnNpc(NPCEntity npc) {
        return store.addEntity(new Holder<EntityStore>().addComponent(NPCEntity.getComponentType(), npc));
    }
}
