/*
 * Shows a player's level and the XP still needed for the next level, read from the level service;
 * nothing is shown while the service is absent.
 */
package com.sytaria.levelingcore.ui.hud;

import com.sytaria.levelingcore.api.LevelingCoreApi;
import com.sytaria.levelingcore.lang.CommandLang;
import com.hypixel.hytale.server.core.universe.PlayerRef;

public final class XPBarHud {

    private XPBarHud() {}

    public static void updateHud(PlayerRef playerRef) {
        LevelingCoreApi.getLevelServiceIfPresent().ifPresent(levelService -> {
            int level = levelService.getLevel(playerRef.getUuid());
            long needed = levelService.getXpForLevel(level + 1) - levelService.getXp(playerRef.getUuid());
            playerRef.sendMessage(CommandLang.SHOW_LEVEL.param("level", level));
            playerRef.sendMessage(CommandLang.XP_NEEDED.param("xp", needed));
        });
    }
}
