/*
 * Tests LevelServiceImpl as ConfigBootstrap builds it in a temporary directory. The per-level
 * stats live in the static LevelingCore.statsPerLevel field, which the service reads. That field
 * is set before each bootstrap and reset after each test so no other test sees these values.
 */
package com.sytaria.levelingcore.level;

import com.sytaria.levelingcore.LevelingCore;
import com.sytaria.levelingcore.config.internal.ConfigBootstrap;
import com.sytaria.levelingcore.events.LevelDownListener;
import com.sytaria.levelingcore.events.LevelUpListener;
import com.sytaria.levelingcore.events.XpGainListener;
import com.sytaria.levelingcore.events.XpLossListener;
import com.sytaria.levelingcore.level.stats.StatsPerLevelMapping;
import com.sytaria.levelingcore.listeners.ConstitutionListener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

class LevelServiceImplTest {

    @TempDir
    Path dataDir;
    private ConfigBootstrap.Bootstrap bootstrap;
    private LevelServiceImpl service;
    private final UUID player = UUID.randomUUID();

    /**
     * The stats are assigned before bootstrap so the service is built with STR 2, PER 3 and CON 4
     * per level.
     */
    @BeforeEach
    void start() {
        LevelingCore.statsPerLevel = new StatsPerLevelMapping();
        LevelingCore.statsPerLevel.STR = 2;
        LevelingCore.statsPerLevel.PER = 3;
        LevelingCore.statsPerLevel.CON = 4;
        bootstrap = ConfigBootstrap.bootstrap(dataDir);
        service = bootstrap.service();
    }

    @AfterEach
    void stop() throws Exception {
        bootstrap.closeable().close();
        // A new mapping replaces the 2, 3 and 4 so later tests in the same JVM start from its
        // defaults.
        LevelingCore.statsPerLevel = new StatsPerLevelMapping();
    }

    @Test
    void xpUpAndDownCrossesLevelsGrowsStatsAndTellsEachListener() {
        List<String> told = new ArrayList<>();
        service.registerListener(XpGainListener.class, (id, xp) -> told.add("gain " + xp));
        service.registerListener(XpLossListener.class, (id, xp) -> told.add("loss " + xp));
        service.registerListener(LevelUpListener.class, (id, from, to) -> told.add("up " + from + ">" + to));
        service.registerListener(LevelDownListener.class, (id, from, to) -> told.add("down " + from + ">" + to));
        service.registerListener(ConstitutionListener.class, (id, con) -> told.add("con " + con));

        assertEquals(1, service.getLevel(player));
        // 450 XP goes past level 3's start at 400. Stats come to per-level value × (level − 1):
        // STR 2 × 2 = 4, PER 3 × 2 = 6, CON 4 × 2 = 8.
        service.addXp(player, 450);
        assertEquals(3, service.getLevel(player));
        assertEquals(List.of(4, 6, 8), List.of(service.getStr(player), service.getPer(player), service.getCon(player)));
        service.removeXp(player, 100);
        // 100 off leaves 350, which drops to level 2. Asking for 1000 more removes only the
        // remaining 350, because XP stops at 0.
        service.removeXp(player, 1000);
        assertEquals(0, service.getXp(player));
        assertEquals(1, service.getLevel(player));
        // A two-level jump sends a single 1>3 level-up event, after the gain event and before the
        // CON event. The losses send one level-down event each. No CON event follows a level-down.
        assertEquals(List.of("gain 450", "up 1>3", "con 8", "loss 100", "down 3>2", "loss 350", "down 2>1"), told);
    }
}
