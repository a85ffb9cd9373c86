/*
 * Callback interface receiving a player's UUID and the constitution amount gained.
 */
package com.sytaria.levelingcore.listeners;

import java.util.UUID;

/**
 * Event hook fired when a player gains <b>constitution points</b>.
 */
public interface ConstitutionListener {

    void onConstitutionGain(UUID playerId, int amount);
}
