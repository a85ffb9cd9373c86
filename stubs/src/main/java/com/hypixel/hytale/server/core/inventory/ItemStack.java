// Stand-in for the game server's plugin API: an item held by a player; its name is looked up under server.items.<id>.name.
package com.hypixel.hytale.server.core.inventory;

public class ItemStack {
    private final String itemId;

    public ItemStack(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }

    public Item getItem() {
        return new Item("server.items." + itemId + ".name");
    }

    public record Item(String translationKey) {

        public String getTranslationKey() {
            return translationKey;
        }
    }
}
