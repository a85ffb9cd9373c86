/*
 * Plays the game server's part for LevelingCore: loads the plugin class that manifest.json names
 * with a data directory (the first argument, else target/example-data), runs setup and start, lets
 * players and NPCs fight, prints what each player sees and their level and XP, then shuts the
 * plugin down. Sample tables are written only where the data directory has none of its own.
 */
package com.sytaria.levelingcore.example;

import com.google.gson.JsonParser;
import com.sytaria.levelingcore.api.LevelingCoreApi;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.modules.entity.damage.Damage;
import com.hypixel.hytale.server.core.modules.entity.damage.DamageCause;
import com.hypixel.hytale.server.core.modules.entity.damage.DamageModule;
import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.Universe;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;
import com.hypixel.hytale.server.npc.entities.NPCEntity;
import net.justmadlime.SimpleParty.party.PartyManager;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

public final class Example {

    /**
     * Each key is the base name of a table file, written as key plus .json in the data directory;
     * LevelingCore's setup reads a file of that name into its static map of the same name. In this
     * sample, xpMapping gives Trork_Warrior 150 XP and Skeleton_Archer 250 XP.
     */
    private static final Map<String, String> SAMPLE_TABLES = Map.of(
        "xpMapping", "{\"Trork_Warrior\": 150, \"Skeleton_Archer\": 250}",
        "itemLevelMapping", "{\"Weapon_Sword_Iron\": 1, \"Weapon_Sword_Mithril\": 5}",
        "mobOverrideMapping", "{\"Trork_Chieftain\": 4}",
        "mobZoneMapping", "{\"Zone1\": 2}");

    public static void main(String[] args) throws Exception {
        // A relative default resolves against the working directory, so runs from different
        // directories use different data.
        Path dataDir = Path.of(args.length > 0 ? args[0] : "target/example-data");
        Files.createDirectories(dataDir);
        for (var table : SAMPLE_TABLES.entrySet()) {
            Path file = dataDir.resolve(table.getKey() + ".json");
            // A table that already exists is left alone, so a second run, or a directory with its
            // own tables, keeps its contents rather than being reset to the sample.
            if (!Files.exists(file)) {
                Files.writeString(file, table.getValue());
            }
        }

        String main;
        try (var manifest = new InputStreamReader(Example.class.getResourceAsStream("/manifest.json"), StandardCharsets.UTF_8)) {
            // The manifest's Main value is the fully qualified name of the plugin class to load.
            main = JsonParser.parseReader(manifest).getAsJsonObject().get("Main").getAsString();
        }
        // Reflection needs a public constructor taking a single JavaPluginInit, as LevelingCore
        // has. The data directory goes in through that init.
        var plugin = (JavaPlugin) Class.forName(main).getConstructor(JavaPluginInit.class).newInstance(new JavaPluginInit(dataDir));
        // This must come before the service lookup further down. Start is what publishes the level
        // service, and without it orElseThrow would throw.
        plugin.enable();

        Universe universe = Universe.get();
        PlayerRef alice = universe.addPlayer("Alice", "en-US");
        PlayerRef bob = universe.addPlayer("Bob", "en-US");
        PlayerRef carol = universe.addPlayer("Carol", "en-US");
        // Only Alice and Bob share a party; Carol stays alone. This lets the output contrast a
        // party kill with a solo kill, since kill XP goes through SimplePartyCompat's party share.
        PartyManager.getInstance().createParty(alice.getUuid(), bob.getUuid());

        System.out.println("-- Alice (in a party with Bob) kills a Trork_Warrior, Carol (alone) a Skeleton_Archer");
        // KillXpSystem takes the killer from the damage's entity source and looks up the NPC's
        // role in xpMapping. Trork_Warrior maps to 150 in the sample table.
        kill(alice, universe.spawnNpc(new NPCEntity(UUID.randomUUID(), "Trork_Warrior", "default", "Zone1", "Forest", "Temperate")));
        kill(carol, universe.spawnNpc(new NPCEntity(UUID.randomUUID(), "Skeleton_Archer", "default", "Zone1", "Forest", "Temperate")));

        System.out.println("-- NPCs hit players (a zone 1 mob is level 2, a Trork_Chieftain level 4)");
        var archer = universe.spawnNpc(new NPCEntity(UUID.randomUUID(), "Skeleton_Archer", "default", "Zone1", "Forest", "Temperate"));
        var chieftain = universe.spawnNpc(new NPCEntity(UUID.randomUUID(), "Trork_Chieftain", "default", "Zone1", "Forest", "Temperate"));
        // The cause string differs per hit, Physical for the swing and Projectile for the arrow,
        // so the printed results can be compared across the two kinds of attack.
        hit("Chieftain swings at Alice", chieftain, alice.getReference(), "Physical");
        hit("Archer shoots Carol", archer, carol.getReference(), "Projectile");

        System.out.println("-- Players hit NPCs");
        // The sword is set in hand before the hit so it is already held when the damage systems
        // run. The sample itemLevelMapping lists Weapon_Sword_Iron at 1 and Weapon_Sword_Mithril
        // at 5.
        hold(carol, "Weapon_Sword_Iron");
        hit("Carol, Iron Sword", carol.getReference(), chieftain, "Physical");
        hit("Carol, arrow", carol.getReference(), chieftain, "Projectile");
        hold(bob, "Weapon_Sword_Mithril");
        hit("Bob, Mithril Sword", bob.getReference(), chieftain, "Physical");

        // The service is present only between start and shutdown, so this lookup must stay before
        // disable.
        var levelService = LevelingCoreApi.getLevelServiceIfPresent().orElseThrow();
        for (PlayerRef player : new PlayerRef[] {alice, bob, carol}) {
            // getLevel and getXp each load from the repository. A player never stored prints level
            // 1 and 0 XP.
            System.out.println(player.getUsername() + ": level " + levelService.getLevel(player.getUuid())
                + ", " + levelService.getXp(player.getUuid()) + " XP");
        }
        // Shutdown withdraws the service and closes the database, so no level calls may follow
        // this line.
        plugin.disable();
    }

    /**
     * Only the entity source matters for kill XP. The amount of 10 and the Physical cause are not
     * read by KillXpSystem.
     */
    private static void kill(PlayerRef killer, Ref<EntityStore> npc) {
        DamageModule.get().kill(npc, new Damage(new Damage.EntitySource(killer.getReference()), new DamageCause("Physical"), 10));
    }

    private static void hold(PlayerRef player, String itemId) {
        var playerRef = player.getReference();
        // Sets the item held by the player's Player component, looked up in the store that owns
        // the player's reference.
        playerRef.getStore().getComponent(playerRef, Player.getComponentType()).getInventory().setItemInHand(new ItemStack(itemId));
    }

    private static void hit(String what, Ref<EntityStore> attacker, Ref<EntityStore> target, String cause) {
        var damage = new Damage(new Damage.EntitySource(attacker), new DamageCause(cause), 10);
        DamageModule.get().hit(target, damage);
        // The same Damage object is read after hit, so the line shows the amount as the registered
        // damage systems left it, or cancelled if any of them cancelled it.
        System.out.println(what + ": 10 -> " + (damage.isCancelled() ? "cancelled" : damage.getAmount()));
    }
}
