/*
 * Reads levelingcore.json from the data directory, writing it with defaults when absent.
 */
package com.sytaria.levelingcore.config.internal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sytaria.levelingcore.exceptions.LevelingCoreException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class ConfigManager {

    /**
     * Pretty printing keeps the written default file readable for hand editing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private ConfigManager() {}

    /**
     * An existing file is used as it stands, and nothing is written back to it.
     */
    public static LevelingCoreConfig loadOrCreate(Path dataDir) {
        Path file = dataDir.resolve("levelingcore.json");
        try {
            LevelingCoreConfig config;
            if (Files.exists(file)) {
                config = GSON.fromJson(Files.readString(file), LevelingCoreConfig.class);
            } else {
                config = new LevelingCoreConfig();
                // The absolute path keeps the URL independent of the working directory. For
                // example, target/example-data gives jdbc:h2:file: followed by the absolute path
                // ending in target/example-data/levelingcore.
                config.database.jdbcUrl = "jdbc:h2:file:" + dataDir.toAbsolutePath().resolve("levelingcore");
                // The directory may not exist yet on a first run, so it is created before the file
                // is written.
                Files.createDirectories(dataDir);
                Files.writeString(file, GSON.toJson(config));
            }
            return config;
        } catch (IOException e) {
            throw new LevelingCoreException("Cannot read or write " + file, e);
        }
    }
}
