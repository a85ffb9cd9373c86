// Stand-in for the game server's plugin API: the base of a plugin.
// The server calls enable() (setup, then start) and disable() (shutdown, then drops the plugin's systems).
package com.hypixel.hytale.server.core.plugin;

import com.hypixel.hytale.server.core.modules.entity.damage.DamageEventSystem;
import com.hypixel.hytale.server.core.modules.entity.damage.DamageModule;
import com.hypixel.hytale.server.core.util.Config;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public abstract class JavaPlugin {
    private final Path dataDirectory;
    private final List<DamageEventSystem> systems = new ArrayList<>();

    protected JavaPlugin(JavaPluginInit init) {
        this.dataDirectory = init.dataDirectory();
    }

    public Path getDataDirectory() {
        return dataDirectory;
    }

    protected void setup() {}

    protected void start() {}

    protected void shutdown() {}

    protected <T> Config<T> withConfig(String name, Class<T> type) {
        return new Config<>(dataDirectory.resolve(name + ".json"), type);
    }

    protected void registerSystem(DamageEventSystem system) {
        systems.add(system);
        DamageModule.get().getSystems().add(system);
    }

    public final void enable() {
        setup();
        start();
    }

    public final void disable() {
        shutdown();
        DamageModule.get().getSystems().removeAll(systems);
        systems.clear();
    }
}
