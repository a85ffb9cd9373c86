/*
 * The level a mob was given when it was first seen.
 */
package com.sytaria.levelingcore.level.mobs;

public class MobLevelData {

    public final int level;

    public MobLevelData(int level) {
        this.level = level;
    }
}
