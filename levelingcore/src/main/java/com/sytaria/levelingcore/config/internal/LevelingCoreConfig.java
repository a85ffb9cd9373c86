/*
 * The plugin's own settings, kept in levelingcore.json in the data directory: the database to
 * store levels in and the level formula.
 */
package com.sytaria.levelingcore.config.internal;

public class LevelingCoreConfig {

    public Database database = new Database();
    public Formula formula = new Formula();

    public static class Database {
        /** Written on first start: an H2 file in the data directory. */
        public String jdbcUrl;
        public String username = "sa";
        public String password = "";
        public int maxPoolSize = 4;
    }

    public static class Formula {
        /** XP to reach level L = base × (L - 1)^exponent. */
        public String type = "exponential";
        public double base = 100;
        public double exponent = 2;
        /** Rewrites stored XP to fit a changed formula, each player keeping their level. */
        public boolean migrateXP = false;
    }
}
