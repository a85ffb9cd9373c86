/*
 * Keeps each player's XP and level in the repository, the level following the formula, and
 * derives STR, PER and CON from the level and the stat points each level brings. Other plugins
 * register listeners here; they are told of XP gained or lost, of level changes with the old and
 * new level, and on a level up of the stat points gained.
 */
package com.sytaria.levelingcore.level;

import com.sytaria.levelingcore.LevelingCore;
import com.sytaria.levelingcore.database.JdbcLevelRepository;
import com.sytaria.levelingcore.events.LevelDownListener;
import com.sytaria.levelingcore.events.LevelUpListener;
import com.sytaria.levelingcore.events.XpGainListener;
import com.sytaria.levelingcore.events.XpLossListener;
import com.sytaria.levelingcore.level.formulas.LevelFormula;
import com.sytaria.levelingcore.listeners.AgilityListener;
import com.sytaria.levelingcore.listeners.ConstitutionListener;
import com.sytaria.levelingcore.listeners.IntelligenceListener;
import com.sytaria.levelingcore.listeners.PerceptionListener;
import com.sytaria.levelingcore.listeners.StrengthListener;
import com.sytaria.levelingcore.listeners.VitalityListener;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class LevelServiceImpl {

    private final LevelFormula formula;
    private final JdbcLevelRepository repository;
    private final Map<Class<?>, List<Object>> listeners = new ConcurrentHashMap<>();

    public LevelServiceImpl(LevelFormula formula, JdbcLevelRepository repository) {
        this.formula = formula;
        this.repository = repository;
    }

    public long getXp(UUID playerId) {
        return repository.load(playerId).xp();
    }

    public int getLevel(UUID playerId) {
        return repository.load(playerId).level();
    }

    /** The total XP that {@code level} takes under the formula in force. */
    public long getXpForLevel(int level) {
        return formula.xpForLevel(level);
    }

    public int getStr(UUID playerId) {
        return (getLevel(playerId) - 1) * LevelingCore.statsPerLevel.STR;
    }

    public int getPer(UUID playerId) {
        return (getLevel(playerId) - 1) * LevelingCore.statsPerLevel.PER;
    }

    public int getCon(UUID playerId) {
        return (getLevel(playerId) - 1) * LevelingCore.statsPerLevel.CON;
    }

    public void addXp(UUID playerId, long amount) {
        var stored = repository.load(playerId);
        fire(XpGainListener.class, listener -> listener.onXpGain(playerId, amount));
        setXp(playerId, stored.level(), stored.xp() + amount);
    }

    /** Removes up to {@code amount}: XP never goes below 0. */
    public void removeXp(UUID playerId, long amount) {
        var stored = repository.load(playerId);
        long xp = Math.max(0, stored.xp() - amount);
        fire(XpLossListener.class, listener -> listener.onXpLoss(playerId, stored.xp() - xp));
        setXp(playerId, stored.level(), xp);
    }

    private void setXp(UUID playerId, int oldLevel, long xp) {
        int newLevel = formula.levelForXp(xp);
        repository.save(playerId, xp, newLevel);
        if (newLevel > oldLevel) {
            fire(LevelUpListener.class, listener -> listener.onLevelUp(playerId, oldLevel, newLevel));
            var stats = LevelingCore.statsPerLevel;
            int levels = newLevel - oldLevel;
            fire(StrengthListener.class, listener -> listener.onStrengthGain(playerId, levels * stats.STR));
            fire(AgilityListener.class, listener -> listener.onAgilityGain(playerId, levels * stats.AGI));
            fire(PerceptionListener.class, listener -> listener.onPerceptionGain(playerId, levels * stats.PER));
            fire(VitalityListener.class, listener -> listener.onVitalityGain(playerId, levels * stats.VIT));
            fire(IntelligenceListener.class, listener -> listener.onIntelligenceGain(playerId, levels * stats.INT));
            fire(ConstitutionListener.class, listener -> listener.onConstitutionGain(playerId, levels * stats.CON));
        } else if (newLevel < oldLevel) {
            fire(LevelDownListener.class, listener -> listener.onLevelDown(playerId, oldLevel, newLevel));
        }
    }

    /**
     * Registers a listener of {@code events/} (level up or down, XP gain or loss) or a stat gain
     * listener of {@code listeners/}, for example {@code registerListener(LevelUpListener.class, l)}.
     */
    public <T> void registerListener(Class<T> type, T listener) {
        listeners.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    private <T> void fire(Class<T> type, Consumer<T> event) {
        listeners.getOrDefault(type, List.of()).forEach(listener -> event.accept(type.cast(listener)));
    }
}
