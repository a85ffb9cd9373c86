/*
 * Routes an XP award either to every member of the gaining player's SimpleParty party or to that
 * player alone, depending on party membership and a GUI config toggle. Each recipient may get a
 * gain notification, has the XP added through the level service, and then has its XP bar
 * refreshed.
 */
package com.sytaria.levelingcore.compat;

import com.sytaria.levelingcore.config.GUIConfig;
import com.sytaria.levelingcore.lang.CommandLang;
import com.sytaria.levelingcore.level.LevelServiceImpl;
import com.sytaria.levelingcore.ui.hud.XPBarHud;
import com.sytaria.levelingcore.utils.NotificationsUtil;
import com.hypixel.hytale.server.core.universe.PlayerRef;
import com.hypixel.hytale.server.core.universe.Universe;
import com.hypixel.hytale.server.core.util.Config;

import java.util.Arrays;
import java.util.UUID;

import net.justmadlime.SimpleParty.party.PartyManager;

/**
 * The type Simple party compatibility class
 */
public class SimplePartyCompat {

    /**
     * Called when a player gains xp to determine if we need to share the xp among the party or not
     *
     * @param xp              the xp
     * @param playerUuid      the player uuid
     * @param levelService    the level service
     * @param guiConfigConfig the gui config
     * @param playerRef       the player ref
     */
    public static void onXPGain(
            long xp,
            UUID playerUuid,
            LevelServiceImpl levelService,
            Config<GUIConfig> guiConfigConfig,
            PlayerRef playerRef
    ) {
        var party = PartyManager.getInstance().getPartyFromPlayer(playerUuid);

        // Sharing requires both a party and the enabled flag; otherwise only the gaining player is
        // credited below.
        if (party != null && guiConfigConfig.get().isEnableSimplePartyXPShareCompat()) {
            // distinct drops repeated member UUIDs so nobody is credited twice, and each member
            // receives the full xp rather than a split share.
            Arrays.stream(party.getAllPartyMembers())
                  .distinct()
                  .forEach(uuid -> {
                      // A null player still receives XP but gets no notification or HUD refresh.
                      final var player = Universe.get().getPlayer(uuid);
                      if (!guiConfigConfig.get().isDisableXPGainNotification() && player != null) {
                          NotificationsUtil.sendNotification(player, CommandLang.GAINED.param("xp", xp));
                      }
                      levelService.addXp(uuid, xp);
                      if (player != null) {
                          XPBarHud.updateHud(player);
                      }
                  });
        } else {
            if (!guiConfigConfig.get().isDisableXPGainNotification()) {
                NotificationsUtil.sendNotification(playerRef, CommandLang.GAINED.param("xp", xp));
            }
            levelService.addXp(playerUuid, xp);
            XPBarHud.updateHud(playerRef);
        }
    }
}
