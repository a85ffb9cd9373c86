/*
 * Runs ConfigBootstrap against a temporary directory: the first run writes levelingcore.json and
 * the database file levelingcore.mv.db. Each bootstrap gives a level service and a closeable, and
 * each one is closed before the next bootstrap opens the same directory. Tests change the formula
 * by editing the generated JSON text between runs.
 */
package com.sytaria.levelingcore.config.internal;

import com.sytaria.levelingcore.exceptions.LevelingCoreException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

class ConfigBootstrapTest {

    @TempDir
    Path dataDir;

    /**
     * replaceFirst edits only the first match. It expects the generated file to spell these keys
     * as "type": word, "base": number and "migrateXP": true or false, with one space after the
     * colon; any other layout leaves the file unchanged without an error. A base of 100 is written
     * as 100.0.
     */
    private void setFormula(String type, double base, boolean migrateXP) throws Exception {
        Path file = dataDir.resolve("levelingcore.json");
        Files.writeString(file, Files.readString(file)
            .replaceFirst("\"type\": \"\\w+\"", "\"type\": \"" + type + "\"")
            .replaceFirst("\"base\": [\\d.]+", "\"base\": " + base)
            .replaceFirst("\"migrateXP\": \\w+", "\"migrateXP\": " + migrateXP));
    }

    @Test
    void freshDirectoryGetsConfigAndDatabaseWhileBadInputThrows() throws Exception {
        ConfigBootstrap.bootstrap(dataDir).closeable().close();
        assertTrue(Files.exists(dataDir.resolve("levelingcore.json")));
        assertTrue(Files.exists(dataDir.resolve("levelingcore.mv.db")));

        assertThrows(LevelingCoreException.class, () -> ConfigBootstrap.bootstrap(null));
        setFormula("linear", 100, false);
        // This edit (type linear, base 100, migration off) must make the second bootstrap fail.
        assertThrows(LevelingCoreException.class, () -> ConfigBootstrap.bootstrap(dataDir));
    }

    @Test
    void migrationRewritesXpOnlyWhenOnAndTheFormulaChanged() throws Exception {
        UUID player = UUID.randomUUID();
        ConfigBootstrap.bootstrap(dataDir).closeable().close();
        setFormula("exponential", 100, true);
        var bootstrap = ConfigBootstrap.bootstrap(dataDir);
        bootstrap.service().addXp(player, 400);
        bootstrap.closeable().close();

        // The base changes but migration is off, so the stored 400 XP is left as it was.
        setFormula("exponential", 200, false);
        bootstrap = ConfigBootstrap.bootstrap(dataDir);
        assertEquals(400, bootstrap.service().getXp(player));
        bootstrap.closeable().close();

        // The file already said base 200 on the previous run, yet XP is rescaled now. What counts
        // as a change is therefore not simply the previous file's contents. The 400 XP doubles to
        // 800 while the player stays at level 3.
        setFormula("exponential", 200, true);
        bootstrap = ConfigBootstrap.bootstrap(dataDir);
        assertEquals(800, bootstrap.service().getXp(player));
        assertEquals(3, bootstrap.service().getLevel(player));
        bootstrap.closeable().close();
    }
}
