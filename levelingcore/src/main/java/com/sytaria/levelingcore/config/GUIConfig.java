/*
 * The in-game settings, read from GUIConfig.json in the data directory through the server's
 * Config; a setting absent from the file keeps its default here.
 */
package com.sytaria.levelingcore.config;

/**
 * The field initializers are the defaults. There are no setters, so a new setting needs a field
 * with its default and a getter.
 */
public class GUIConfig {

    /**
     * On by default; KillXpSystem passes this config to SimplePartyCompat along with the kill XP.
     */
    private boolean enableSimplePartyXPShareCompat = true;
    private boolean disableXPGainNotification = false;
    private boolean enableItemLevelRestriction = true;
    /**
     * A multiplier of 1.0 leaves an amount unchanged; both damage multipliers default to it.
     */
    private float mobDamageMultiplier = 1.0f;
    private float mobRangeDamageMultiplier = 1.0f;
    /**
     * The defaults are 0.25 for CON and STR and 0.1 for PER.
     */
    private float conStatMultiplier = 0.25f;
    private float strStatMultiplier = 0.25f;
    private float perStatMultiplier = 0.1f;

    public boolean isEnableSimplePartyXPShareCompat() {
        return enableSimplePartyXPShareCompat;
    }

    public boolean isDisableXPGainNotification() {
        return disableXPGainNotification;
    }

    public boolean isEnableItemLevelRestriction() {
        return enableItemLevelRestriction;
    }

    public float getMobDamageMultiplier() {
        return mobDamageMultiplier;
    }

    public float getMobRangeDamageMultiplier() {
        return mobRangeDamageMultiplier;
    }

    public float getConStatMultiplier() {
        return conStatMultiplier;
    }

    public float getStrStatMultiplier() {
        return strStatMultiplier;
    }

    public float getPerStatMultiplier() {
        return perStatMultiplier;
    }
}
