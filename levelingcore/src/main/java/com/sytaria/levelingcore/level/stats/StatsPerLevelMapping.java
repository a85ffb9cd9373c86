/*
 * The stat points each level past the first brings, read from statsPerLevel.json.
 */
package com.sytaria.levelingcore.level.stats;

public class StatsPerLevelMapping {

    public int STR = 1;
    public int AGI = 1;
    public int PER = 1;
    public int VIT = 1;
    public int INT = 1;
    public int CON = 1;
}
