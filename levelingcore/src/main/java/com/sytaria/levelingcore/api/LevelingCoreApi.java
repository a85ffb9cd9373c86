/*
 * Publishes the running level service to other plugins and to LevelingCore's own systems: empty
 * before the plugin starts and after it shuts down.
 */
package com.sytaria.levelingcore.api;

import com.sytaria.levelingcore.level.LevelServiceImpl;

import java.util.Optional;

public final class LevelingCoreApi {

    private static volatile LevelServiceImpl levelService;

    private LevelingCoreApi() {}

    public static Optional<LevelServiceImpl> getLevelServiceIfPresent() {
        return Optional.ofNullable(levelService);
    }

    /** Called by LevelingCore on start with its service, and on shutdown with null. */
    public static void setLevelService(LevelServiceImpl service) {
        levelService = service;
    }
}
