/*
 * Stores each player's XP and level by UUID, and the descriptor of the formula the stored XP fits.
 * It creates its tables when missing and keeps to SQL that H2, MariaDB and PostgreSQL all accept.
 */
package com.sytaria.levelingcore.database;

import com.sytaria.levelingcore.exceptions.LevelingCoreException;
import com.sytaria.levelingcore.level.formulas.LevelFormula;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;

public class JdbcLevelRepository {

    private static final String FORMULA_KEY = "formula";

    private final HikariDataSource dataSource;

    /** A player's stored XP and level; a player never stored is level 1 with 0 XP. */
    public record LevelData(long xp, int level) {}

    public JdbcLevelRepository(HikariDataSource dataSource) {
        this.dataSource = dataSource;
        try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
            statement.executeUpdate("CREATE TABLE IF NOT EXISTS player_levels ("
                + "uuid VARCHAR(36) PRIMARY KEY, xp BIGINT NOT NULL, level INT NOT NULL)");
            statement.executeUpdate("CREATE TABLE IF NOT EXISTS levelingcore_meta ("
                + "meta_key VARCHAR(64) PRIMARY KEY, meta_value VARCHAR(255) NOT NULL)");
        } catch (SQLException e) {
            throw new LevelingCoreException("Cannot create the level tables", e);
        }
    }

    public LevelData load(UUID playerId) {
        try (Connection connection = dataSource.getConnection();
             PreparedStatement select = connection.prepareStatement("SELECT xp, level FROM player_levels WHERE uuid = ?")) {
            select.setString(1, playerId.toString());
            try (ResultSet row = select.executeQuery()) {
                return row.next() ? new LevelData(row.getLong(1), row.getInt(2)) : new LevelData(0, 1);
            }
        } catch (SQLException e) {
            throw new LevelingCoreException("Cannot load the level of " + playerId, e);
        }
    }

    public void save(UUID playerId, long xp, int level) {
        try (Connection connection = dataSource.getConnection()) {
            save(connection, playerId.toString(), xp, level);
        } catch (SQLException e) {
            throw new LevelingCoreException("Cannot save the level of " + playerId, e);
        }
    }

    /**
     * With no stored descriptor, stores this one. With another one, rewrites the XP of each player
     * whose XP no longer fits their level to the XP that level starts at, then stores this one.
     */
    public void migrateFormulaIfNeeded(LevelFormula formula, String descriptor) {
        try (Connection connection = dataSource.getConnection()) {
            String stored = null;
            try (PreparedStatement select = connection.prepareStatement(
                "SELECT meta_value FROM levelingcore_meta WHERE meta_key = ?")) {
                select.setString(1, FORMULA_KEY);
                try (ResultSet row = select.executeQuery()) {
                    if (row.next()) {
                        stored = row.getString(1);
                    }
                }
            }
            if (descriptor.equals(stored)) {
                return;
            }
            connection.setAutoCommit(false);
            if (stored != null) {
                try (Statement statement = connection.createStatement();
                     ResultSet row = statement.executeQuery("SELECT uuid, xp, level FROM player_levels")) {
                    while (row.next()) {
                        int level = row.getInt(3);
                        if (formula.levelForXp(row.getLong(2)) != level) {
                            save(connection, row.getString(1), formula.xpForLevel(level), level);
                        }
                    }
                }
            }
            upsert(connection, "UPDATE levelingcore_meta SET meta_value = ? WHERE meta_key = ?",
                "INSERT INTO levelingcore_meta (meta_value, meta_key) VALUES (?, ?)", descriptor, FORMULA_KEY);
            connection.commit();
        } catch (SQLException e) {
            throw new LevelingCoreException("Cannot migrate stored XP to the level formula", e);
        }
    }

    public void close() {
        dataSource.close();
    }

    private static void save(Connection connection, String playerId, long xp, int level) throws SQLException {
        upsert(connection, "UPDATE player_levels SET xp = ?, level = ? WHERE uuid = ?",
            "INSERT INTO player_levels (xp, level, uuid) VALUES (?, ?, ?)", xp, level, playerId);
    }

    /** Runs the update, then the insert when the update found no row; both take the same values. */
    private static void upsert(Connection connection, String update, String insert, Object... values) throws SQLException {
        if (execute(connection, update, values) == 0) {
            execute(connection, insert, values);
        }
    }

    private static int execute(Connection connection, String sql, Object... values) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            return statement.executeUpdate();
        }
    }
}
