/*
 * Maps levels to the total XP they take, and XP totals back to levels; level 1 takes 0 XP.
 */
package com.sytaria.levelingcore.level.formulas;

public interface LevelFormula {

    /** The total XP a player needs to reach {@code level}. */
    long xpForLevel(int level);

    /** The highest level whose total XP is at most {@code xp}. */
    int levelForXp(long xp);
}
