// Stand-in for the game server's plugin API: an online player; messages are printed as the player reads them.
package com.hypixel.hytale.server.core.universe;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.UUID;

/**
 * Each instance gets a random UUID; sendMessage prints the bracketed username, then the text
 * rendered in the player's language, to System.out.
 */
public class PlayerRef {
    private static final ComponentType<EntityStore, PlayerRef> COMPONENT_TYPE = new ComponentType<>();
    private final UUID uuid = UUID.randomUUID();
    private final String username;
    private final String language;
    private Ref<EntityStore> reference;

    PlayerRef(String username, String language) {
        this.username = username;
        this.language = language;
    }

    public static ComponentType<EntityStore, PlayerRef> getComponentType() {
        return COMPONENT_TYPE;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getUsername() {
        return username;
    }

    public String getLanguage() {
        return language;
    }

    public Ref<EntityStore> getReference() {
        return reference;
    }

    void setReference(Ref<EntityStore> reference) {
        this.reference = reference;
    }

    public void sendMessage(Message message) {
        System.out.println("[" + username + "] " + message.toText(language));
    }
}
