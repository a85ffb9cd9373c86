package com.sytaria.levelingcore.events;

import java.util.UUID;

public interface XpGainListener {
    /** Called when a player gains XP. */
    void onXpGain(UUID playerId, long amount);
}
