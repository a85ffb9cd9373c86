// Stand-in for the game server's plugin API: reads Server/Languages/<language>/<file>.lang from the class path.
// A key's first part names the file; all files of that name on the class path are merged.
package com.hypixel.hytale.server.core.modules.i18n;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class I18nModule {
    private static final I18nModule INSTANCE = new I18nModule();
    private final Map<String, Properties> files = new ConcurrentHashMap<>();

    public static I18nModule get() {
        return INSTANCE;
    }

    public String getMessage(String language, String key) {
        int dot = key.indexOf('.');
        return dot < 0 ? null : files.computeIfAbsent(language + "/" + key.substring(0, dot), this::load)
            .getProperty(key.substring(dot + 1));
    }

    private Properties load(String file) {
        Properties entries = new Properties();
        try {
            for (URL url : Collections.list(getClass().getClassLoader().getResources("Server/Languages/" + file + ".lang"))) {
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    entries.load(reader);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return entries;
    }
}
