/*
 * Opens the connection pool for the configured JDBC URL.
 */
package com.sytaria.levelingcore.database;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

public final class DataSourceFactory {

    private DataSourceFactory() {}

    public static HikariDataSource create(String jdbcUrl, String username, String password, int maxPoolSize) {
        HikariConfig config = new HikariConfig();
        config.setJdbcUrl(jdbcUrl);
        config.setUsername(username);
        config.setPassword(password);
        config.setMaximumPoolSize(maxPoolSize);
        // Building the data source from this config opens the pool at once. The caller owns the
        // pool and must close it, as JdbcLevelRepository's close does.
        return new HikariDataSource(config);
    }
}
