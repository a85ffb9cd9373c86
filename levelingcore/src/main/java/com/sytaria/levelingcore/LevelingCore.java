/*
 * The plugin class the server loads. On setup it reads the in-game settings and the mapping tables
 * from the data directory; on start it bootstraps the level service, publishes it through
 * LevelingCoreApi and registers the damage filters and the kill-XP system; on shutdown it
 * withdraws the service and closes the database.
 */
package com.sytaria.levelingcore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytaria.levelingcore.api.LevelingCoreApi;
import com.sytaria.levelingcore.config.GUIConfig;
import com.sytaria.levelingcore.config.internal.ConfigBootstrap;
import com.sytaria.levelingcore.exceptions.LevelingCoreException;
import com.sytaria.levelingcore.level.mobs.MobLevelRegistry;
import com.sytaria.levelingcore.level.rewards.RewardEntry;
import com.sytaria.levelingcore.level.stats.StatsPerLevelMapping;
import com.sytaria.levelingcore.systems.KillXpSystem;
import com.sytaria.levelingcore.systems.PlayerDamageFilter;
import com.sytaria.levelingcore.systems.damage.MobDamageFilter;
import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;
import com.hypixel.hytale.server.core.util.Config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public class LevelingCore extends JavaPlugin {

    /**
     * A plain Gson is enough here, since the tables are only read and never written.
     */
    private static final Gson GSON = new Gson();

    /** Each table is read from the data directory's file of the same name with .json. */
    public static StatsPerLevelMapping statsPerLevel = new StatsPerLevelMapping();
    /**
     * Maps role name to kill XP; KillXpSystem looks up the victim's role here, and a missing role
     * gives no XP. These statics start empty so lookups before setup find nothing rather than
     * failing, and setup replaces each map as a whole.
     */
    public static Map<String, Integer> xpMapping = new HashMap<>();
    /**
     * Maps a level number to its rewards. Gson turns the JSON object's string keys into Integer
     * keys, so "2" becomes 2.
     */
    public static Map<Integer, List<RewardEntry>> levelRewardMapping = new HashMap<>();
    /**
     * Maps item id to level.
     */
    public static Map<String, Integer> itemLevelMapping = new HashMap<>();
    public static Map<String, Integer> mobInstanceMapping = new HashMap<>();
    public static Map<String, Integer> mobZoneMapping = new HashMap<>();
    public static Map<String, Integer> mobBiomeMapping = new HashMap<>();
    public static Map<String, Integer> mobEnvironmentMapping = new HashMap<>();
    public static Map<String, Integer> mobOverrideMapping = new HashMap<>();
    /**
     * Unlike the tables, the registry is never reread: it is created once and kept for the life of
     * the class.
     */
    public static final MobLevelRegistry mobLevelRegistry = new MobLevelRegistry();

    /**
     * Set in setup and handed to each system in start, so start depends on setup having run first.
     */
    private Config<GUIConfig> config;
    /**
     * Null before start and after a completed shutdown; shutdown checks this so it skips closing
     * when nothing was opened.
     */
    private ConfigBootstrap.Bootstrap bootstrap;

    public LevelingCore(@Nonnull JavaPluginInit init) {
        super(init);
    }

    @Override
    protected void setup() {
        config = withConfig("GUIConfig", GUIConfig.class);
        // The anonymous subclass keeps the generic type Map<String, Integer> for Gson; one token
        // serves all seven name-to-number tables.
        var nameToNumber = new TypeToken<Map<String, Integer>>() {};
        // Gson builds the object through its no-argument constructor, so any stat missing from the
        // file keeps its default of 1.
        statsPerLevel = readTable("statsPerLevel", TypeToken.get(StatsPerLevelMapping.class), new StatsPerLevelMapping());
        xpMapping = readTable("xpMapping", nameToNumber, new HashMap<>());
        levelRewardMapping = readTable("levelRewardMapping", new TypeToken<Map<Integer, List<RewardEntry>>>() {}, new HashMap<>());
        itemLevelMapping = readTable("itemLevelMapping", nameToNumber, new HashMap<>());
        mobInstanceMapping = readTable("mobInstanceMapping", nameToNumber, new HashMap<>());
        mobZoneMapping = readTable("mobZoneMapping", nameToNumber, new HashMap<>());
        mobBiomeMapping = readTable("mobBiomeMapping", nameToNumber, new HashMap<>());
        mobEnvironmentMapping = readTable("mobEnvironmentMapping", nameToNumber, new HashMap<>());
        mobOverrideMapping = readTable("mobOverrideMapping", nameToNumber, new HashMap<>());
    }

    @Override
    protected void start() {
        bootstrap = ConfigBootstrap.bootstrap(getDataDirectory());
        // The service is published before the systems are registered, so KillXpSystem can find it
        // on the first kill.
        LevelingCoreApi.setLevelService(bootstrap.service());
        registerSystem(new PlayerDamageFilter(config));
        registerSystem(new MobDamageFilter(config));
        // All three systems share the one Config holder that setup loaded.
        registerSystem(new KillXpSystem(config));
    }

    @Override
    protected void shutdown() {
        // The service is withdrawn before the database closes, so callers see an empty lookup
        // rather than a service whose storage is gone.
        LevelingCoreApi.setLevelService(null);
        if (bootstrap != null) {
            try {
                bootstrap.closeable().close();
            } catch (Exception e) {
                // The checked close failure is wrapped in the plugin's unchecked exception.
                throw new LevelingCoreException("Cannot close the level database", e);
            }
            // Clearing the field makes a later shutdown do nothing.
            bootstrap = null;
        }
    }

    /** Reads one table from the data directory; an absent file gives {@code empty}. */
    private <T> T readTable(String name, TypeToken<T> type, T empty) {
        // Example: the name xpMapping resolves to xpMapping.json inside the data directory.
        Path file = getDataDirectory().resolve(name + ".json");
        if (!Files.exists(file)) {
            return empty;
        }
        try {
            return GSON.fromJson(Files.readString(file), type);
        } catch (IOException e) {
            // A file that exists but cannot be read raises an error, unlike an absent file, which
            // gives the empty default.
            throw new LevelingCoreException("Cannot read " + file, e);
        }
    }
}
