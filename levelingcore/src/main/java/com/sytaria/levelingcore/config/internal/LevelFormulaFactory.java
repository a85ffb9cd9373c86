/*
 * Builds the level formula named in the config, and the descriptor that tells whether the formula
 * stored XP was earned under is still the one in force.
 */
package com.sytaria.levelingcore.config.internal;

import com.sytaria.levelingcore.exceptions.LevelingCoreException;
import com.sytaria.levelingcore.level.formulas.ExponentialLevelFormula;
import com.sytaria.levelingcore.level.formulas.LevelFormula;

public final class LevelFormulaFactory {

    private LevelFormulaFactory() {}

    public static LevelFormula fromConfig(LevelingCoreConfig config) {
        var formula = config.formula;
        if ("exponential".equals(formula.type)) {
            return new ExponentialLevelFormula(formula.base, formula.exponent);
        }
        throw new LevelingCoreException("Unknown level formula type: " + formula.type);
    }

    public static String descriptorFromConfig(LevelingCoreConfig config) {
        var formula = config.formula;
        return formula.type + ":" + formula.base + ":" + formula.exponent;
    }
}
