/*
 * Shows a notification to one player, as a chat message.
 */
package com.sytaria.levelingcore.utils;

import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.universe.PlayerRef;

public final class NotificationsUtil {

    private NotificationsUtil() {}

    public static void sendNotification(PlayerRef playerRef, Message message) {
        playerRef.sendMessage(message);
    }
}
