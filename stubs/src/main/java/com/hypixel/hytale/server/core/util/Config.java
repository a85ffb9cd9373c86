// Stand-in for the game server's plugin API: settings read from <name>.json in the plugin's data directory, written with defaults when absent.
package com.hypixel.hytale.server.core.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class Config<T> {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final T value;

    public Config(Path file, Class<T> type) {
        try {
            if (Files.exists(file)) {
                value = GSON.fromJson(Files.readString(file), type);
            } else {
                value = type.getDeclaredConstructor().newInstance();
                Files.createDirectories(file.getParent());
                Files.writeString(file, GSON.toJson(value));
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + file, e);
        }
    }

    public T get() {
        return value;
    }
}
