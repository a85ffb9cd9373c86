/*
 * Runs the whole plugin against the stubbed server. Each test writes JSON config files into a
 * fresh temporary directory and enables a LevelingCore on it. It then adds players and NPCs and
 * pushes hits and kills through DamageModule, checking XP, levels, damage amounts and the chat
 * lines players are sent. Players' messages are printed to System.out, so start redirects stdout
 * into a buffer once the plugin is enabled. stop restores stdout and disables the plugin, which
 * takes its systems back out of the shared DamageModule list.
 */
package com.sytaria.levelingcore;

import com.sytaria.levelingcore.api.LevelingCoreApi;
import com.sytaria.levelingcore.level.LevelServiceImpl;
import com.sytaria.levelingcore.utils.MobLevelingUtil;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.modules.entity.damage.Damage;
import com.hypixel.hytale.server.core.modules.entity.damage.DamageCause;
import com.hypixel.hytale.server.core.modules.entity.damage.DamageModule;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.Universe;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;
import com.hypixel.hytale.server.npc.entities.NPCEntity;
import net.justmadlime.SimpleParty.party.PartyManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

class LevelingCoreTest {

    /**
     * JUnit creates a new test instance for each test, so each test gets its own empty directory
     * and reads no config files left by another test.
     */
    @TempDir
    Path dataDir;
    /**
     * Set by start and nulled by a test that disables the plugin itself, so stop does not disable
     * it a second time.
     */
    private LevelingCore plugin;
    private LevelServiceImpl service;
    private final Universe universe = Universe.get();
    /**
     * Collects every line printed after start; assertions search its text for lines tagged with
     * the player name, such as "[Bob] ...".
     */
    private final ByteArrayOutputStream seen = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;

    /**
     * Each map entry becomes a file named after its key: "xpMapping" becomes xpMapping.json with
     * the value as its content. The files are written before the plugin is built, so they exist
     * when it loads config during enable. orElseThrow fails the test if enabling published no
     * level service. stdout is redirected only after enable, so anything printed during startup is
     * not in seen.
     */
    private void start(Map<String, String> files) throws Exception {
        for (var file : files.entrySet()) {
            Files.writeString(dataDir.resolve(file.getKey() + ".json"), file.getValue());
        }
        plugin = new LevelingCore(new JavaPluginInit(dataDir));
        plugin.enable();
        service = LevelingCoreApi.getLevelServiceIfPresent().orElseThrow();
        System.setOut(new PrintStream(seen, true));
    }

    /**
     * stdout is restored first, so later output reaches the console even when a test failed
     * midway. Disabling is needed because DamageModule's system list is a single shared instance:
     * systems left there would also handle the next test's hits and kills.
     */
    @AfterEach
    void stop() {
        System.setOut(stdout);
        if (plugin != null) {
            plugin.disable();
        }
    }

    /**
     * Only role and zone vary. The world, biome and environment names are fixed values that no
     * mapping file in these tests names, so a mob's level can come only from its role or zone
     * table.
     */
    private Ref<EntityStore> npc(String role, String zone) {
        return universe.spawnNpc(new NPCEntity(UUID.randomUUID(), role, "default", zone, "Forest", "Temperate"));
    }

    /**
     * Each kill uses a freshly spawned NPC in Zone1. Its damage names the killer's entity as the
     * source, which is what lets the death systems credit a player.
     */
    private void kill(PlayerRef killer, String role) {
        DamageModule.get().kill(npc(role, "Zone1"), new Damage(new Damage.EntitySource(killer.getReference()), new DamageCause("Physical"), 10));
    }

    /**
     * The Damage object is created here so the amount can be read back after the systems changed
     * it. -1 marks a cancelled hit, a value no expected amount in these tests takes.
     */
    private float hit(Ref<EntityStore> attacker, Ref<EntityStore> target, String cause) {
        var damage = new Damage(new Damage.EntitySource(attacker), new DamageCause(cause), 10);
        DamageModule.get().hit(target, damage);
        return damage.isCancelled() ? -1 : damage.getAmount();
    }

    @Test
    void startRegistersSystemsAndAKillAwardsTheMappedXpToTheParty() throws Exception {
        start(Map.of("xpMapping", "{\"Trork\": 150}"));
        // Three systems from this plugin are now in the shared list. The emptiness check after
        // disable at the end of this test relies on nothing else having registered there.
        assertEquals(3, DamageModule.get().getSystems().size());
        var alice = universe.addPlayer("Alice", "en-US");
        var bob = universe.addPlayer("Bob", "en-US");
        PartyManager.getInstance().createParty(alice.getUuid(), bob.getUuid());

        kill(alice, "Trork");
        // The role has no XP mapping, so this kill adds nothing and the totals below stay at 150.
        kill(alice, "Unmapped");

        assertEquals(150, service.getXp(alice.getUuid()));
        // Bob gets the full 150, not half of it, because he is in Alice's party and sharing is on
        // by default.
        assertEquals(150, service.getXp(bob.getUuid()));
        assertEquals(2, service.getLevel(bob.getUuid()));
        assertTrue(seen.toString().contains("[Bob] You gained 150 XP."));
        // The HUD subtracts current XP from the XP for the next level: Bob is level 2 with 150 XP,
        // so 250 needed means level 3 starts at 400.
        assertTrue(seen.toString().contains("[Bob] 250 XP to the next level"));

        // The plugin is disabled here and the field nulled, so stop skips it. The checks then show
        // that disabling unpublishes the service and removes every system it registered.
        plugin.disable();
        plugin = null;
        assertTrue(LevelingCoreApi.getLevelServiceIfPresent().isEmpty());
        assertTrue(DamageModule.get().getSystems().isEmpty());
    }

    @Test
    void withoutShareOnlyTheKillerGainsAndNotificationsCanBeOff() throws Exception {
        start(Map.of("xpMapping", "{\"Trork\": 50}",
            "GUIConfig", "{\"enableSimplePartyXPShareCompat\": false, \"disableXPGainNotification\": true}"));
        var alice = universe.addPlayer("Alice", "en-US");
        var bob = universe.addPlayer("Bob", "en-US");
        PartyManager.getInstance().createParty(alice.getUuid(), bob.getUuid());

        kill(alice, "Trork");

        assertEquals(50, service.getXp(alice.getUuid()));
        assertEquals(0, service.getXp(bob.getUuid()));
        // No player saw a gain line, because disableXPGainNotification is set.
        assertFalse(seen.toString().contains("gained"));
        // The HUD lines are still sent. Alice is level 1 with 50 XP, and 50 needed means level 2
        // starts at 100.
        assertTrue(seen.toString().contains("[Alice] 50 XP to the next level"));
    }

    @Test
    void mobsHitPlayersByMeleeOrRangedTimesMobLevelLessCon() throws Exception {
        start(Map.of("GUIConfig", "{\"mobDamageMultiplier\": 2, \"mobRangeDamageMultiplier\": 0.5}",
            "mobZoneMapping", "{\"Zone3\": 3}", "statsPerLevel", "{\"CON\": 10}"));
        var alice = universe.addPlayer("Alice", "en-US");
        var bob = universe.addPlayer("Bob", "en-US");
        var mob = npc("Skeleton", "Zone3");

        // A Zone3 mob is level 3, so a melee hit is 10 × 2 × 3 = 60 against a level-1 player. The
        // Arrow hit below uses the ranged multiplier instead: 10 × 0.5 × 3 = 15.
        assertEquals(60, hit(mob, alice.getReference(), "Physical"));
        assertEquals(15, hit(mob, alice.getReference(), "Arrow"));
        service.addXp(alice.getUuid(), 100);
        // 100 XP lifts Alice to level 2. With CON 10 per level, the same hit falls from 60 to 54.
        assertEquals(54, hit(mob, alice.getReference(), "Physical"));
        // When the attacker is a player, Bob at level 1 with nothing in hand, the base 10 comes
        // through unchanged.
        assertEquals(10, hit(bob.getReference(), alice.getReference(), "Physical"));
    }

    @Test
    void playersNeedTheItemLevelAndHitByStrOrPer() throws Exception {
        start(Map.of("itemLevelMapping", "{\"Sword\": 2}"));
        var alice = universe.addPlayer("Alice", "en-US");
        var aliceRef = alice.getReference();
        // The held item is set on the Player component inside Alice's entity, which is where the
        // plugin's damage systems can read it.
        aliceRef.getStore().getComponent(aliceRef, Player.getComponentType()).getInventory().setItemInHand(new ItemStack("Sword"));
        var mob = npc("Trork", "Zone1");

        // The Sword requires level 2 and Alice is level 1, so the hit is cancelled and she is told
        // why.
        assertEquals(-1, hit(aliceRef, mob, "Physical"));
        assertTrue(seen.toString().contains("[Alice] You need level 2 to use Sword; you are level 1."));
        service.addXp(alice.getUuid(), 100);
        // At level 2, with the default per-level stats, a Physical hit gives 13 and a Projectile
        // hit gives 11. Different stats scale the two causes.
        assertEquals(13, hit(aliceRef, mob, "Physical"));
        assertEquals(11, hit(aliceRef, mob, "Projectile"));
        aliceRef.getStore().getComponent(aliceRef, Player.getComponentType()).getInventory().setItemInHand(null);
        // With an empty hand there is no level check, and the amount is the same 13, so the bonus
        // does not depend on the Sword.
        assertEquals(13, hit(aliceRef, mob, "Physical"));
    }

    @Test
    void mobLevelTakesTheFirstMatchingTableOncePerMob() throws Exception {
        start(Map.of("mobOverrideMapping", "{\"Boss\": 9}", "mobInstanceMapping", "{\"Cave\": 7}",
            "mobZoneMapping", "{\"Z1\": 5}", "mobBiomeMapping", "{\"Sand\": 4}", "mobEnvironmentMapping", "{\"Hot\": 3}"));
        int[] levels = {9, 7, 5, 4, 3, 1};
        // Each pass replaces the first `unmatched` names with "-", which no table holds, so the
        // lookup falls through to the next table. For example, with 2 replaced, role and world
        // miss and zone Z1 gives 5; with all 5 replaced, the result is the default 1. The expected
        // levels show the constructor's five strings line up with the role, world, zone, biome and
        // environment tables in that order. The UUID may be null because computeSpawnLevel never
        // reads it.
        for (int unmatched = 0; unmatched <= 5; unmatched++) {
            String[] n = {"Boss", "Cave", "Z1", "Sand", "Hot"};
            Arrays.fill(n, 0, unmatched, "-");
            assertEquals(levels[unmatched], MobLevelingUtil.computeSpawnLevel(new NPCEntity(null, n[0], n[1], n[2], n[3], n[4])));
        }
        UUID mob = UUID.randomUUID();
        // The registry keeps the level from the first call for a mob. The second supplier's 5 is
        // never used.
        LevelingCore.mobLevelRegistry.getOrCreate(mob, () -> 2);
        assertEquals(2, LevelingCore.mobLevelRegistry.getOrCreate(mob, () -> 5).level);
    }
}
