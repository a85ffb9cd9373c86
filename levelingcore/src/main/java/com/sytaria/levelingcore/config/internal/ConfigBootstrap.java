/*
 * Builds the leveling runtime from configuration in a fixed order. It loads or creates the config
 * under the data directory, derives the level formula and its descriptor, opens a pooled JDBC data
 * source and wraps it in a repository. It then optionally migrates stored XP to the formula and
 * constructs the level service. The result bundles that service with the mapping tables currently
 * held in LevelingCore's static fields and a close hook bound to the repository, which the caller
 * owns and must invoke to release it.
 */
package com.sytaria.levelingcore.config.internal;

import com.sytaria.levelingcore.LevelingCore;
import com.sytaria.levelingcore.database.DataSourceFactory;
import com.sytaria.levelingcore.database.JdbcLevelRepository;
import com.sytaria.levelingcore.exceptions.LevelingCoreException;
import com.sytaria.levelingcore.level.LevelServiceImpl;
import com.sytaria.levelingcore.level.formulas.LevelFormula;
import com.sytaria.levelingcore.level.rewards.RewardEntry;
import com.sytaria.levelingcore.level.stats.StatsPerLevelMapping;
import com.zaxxer.hikari.HikariDataSource;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

/** Internal bootstrap that wires services, repositories, and state from config. */
public final class ConfigBootstrap {

    /**
     * The private constructor keeps this a static-only helper that is never instantiated.
     */
    private ConfigBootstrap() {}

    /**
     * A container of services and state derived from the on-disk configuration, the
     * current mapping tables held by {@link com.sytaria.levelingcore.LevelingCore}, and
     * an {@link AutoCloseable} cleanup hook that closes the repository.
     */
    public record Bootstrap(
        LevelServiceImpl service,
        StatsPerLevelMapping statsPerLevel,
        Map<String, Integer> xpMapping,
        Map<Integer, List<RewardEntry>> levelRewardMapping,
        Map<String, Integer> itemLevelMapping,
        Map<String, Integer> mobInstanceMapping,
        Map<String, Integer> mobZoneMapping,
        Map<String, Integer> mobBiomeMapping,
        Map<String, Integer> mobEnvironmentMapping,
        Map<String, Integer> mobOverrideMapping,
        AutoCloseable closeable
    ) {}

    /** Loads config from {@code dataDir}, builds the ds → repo → service chain. */
    public static Bootstrap bootstrap(Path dataDir) {
        // A null directory is rejected before any config file or database work, so no resources
        // are opened on that path.
        if(dataDir == null) {
            throw new LevelingCoreException("dataDir cannot be null");
        }

        // Config
        var config = ConfigManager.loadOrCreate(dataDir);

        // Migration/migrator bits
        var formulaDescriptor = LevelFormulaFactory.descriptorFromConfig(config);

        // Level Formula from config
        var formula = LevelFormulaFactory.fromConfig(config);

        // Database
        HikariDataSource ds = DataSourceFactory.create(
            config.database.jdbcUrl,
            config.database.username,
            config.database.password,
            config.database.maxPoolSize
        );

        // Repository
        var repo = new JdbcLevelRepository(ds);

        // If enabled in config, try to migrate xp
        if(config.formula.migrateXP) {
            // Migration runs before the service is constructed, so any rewrite of stored data
            // finishes before the service can read it; with migrateXP off, bootstrap leaves the
            // stored values untouched.
            repo.migrateFormulaIfNeeded(formula, formulaDescriptor);
        }

        // Service
        var service = new LevelServiceImpl(formula, repo);

        // The mapping fields are read from LevelingCore's statics at this moment, and the record
        // holds those same map objects. The close hook is a method reference that closes the
        // repository only when the caller invokes it.
        return new Bootstrap(
            service,
            LevelingCore.statsPerLevel,
            LevelingCore.xpMapping,
            LevelingCore.levelRewardMapping,
            LevelingCore.itemLevelMapping,
            LevelingCore.mobInstanceMapping,
            LevelingCore.mobZoneMapping,
            LevelingCore.mobBiomeMapping,
            LevelingCore.mobEnvironmentMapping,
            LevelingCore.mobOverrideMapping,
            repo::close
        );
    }
}
