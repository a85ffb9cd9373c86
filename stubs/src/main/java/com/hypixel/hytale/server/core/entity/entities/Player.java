// Stand-in for the game server's plugin API: the player component, with its inventory.
package com.hypixel.hytale.server.core.entity.entities;

import com.hypixel.hytale.component.ComponentType;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

/**
 * Each Player owns an inventory holding just one in-hand item, possibly null.
 */
public class Player {
    private static final ComponentType<EntityStore, Player> COMPONENT_TYPE = new ComponentType<>();
    private final Inventory inventory = new Inventory();

    public static ComponentType<EntityStore, Player> getComponentType() {
        return COMPONENT_TYPE;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public static class Inventory {
        private ItemStack itemInHand;

        public ItemStack getItemInHand() {
            return itemInHand;
        }

        public void setItemInHand(ItemStack itemInHand) {
            this.itemInHand = itemInHand;
        }
    }
}
