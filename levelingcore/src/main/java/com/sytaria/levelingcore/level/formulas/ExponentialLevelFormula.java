/*
 * XP to reach level L = base × (L - 1)^exponent, rounded; with base 100 and exponent 2, level 2
 * takes 100 XP, level 3 takes 400 and level 4 takes 900.
 */
package com.sytaria.levelingcore.level.formulas;

public class ExponentialLevelFormula implements LevelFormula {

    private final double base;
    private final double exponent;

    public ExponentialLevelFormula(double base, double exponent) {
        this.base = base;
        this.exponent = exponent;
    }

    @Override
    public long xpForLevel(int level) {
        return Math.round(base * Math.pow(Math.max(0, level - 1), exponent));
    }

    @Override
    public int levelForXp(long xp) {
        // The inverse gives the level up to rounding; the two loops settle it on the thresholds.
        int level = 1 + (int) Math.pow(Math.max(0, xp) / base, 1 / exponent);
        while (xpForLevel(level + 1) <= xp) {
            level++;
        }
        while (level > 1 && xpForLevel(level) > xp) {
            level--;
        }
        return level;
    }
}
