// Stand-in for the game server's plugin API: a translated message with named values.
package com.hypixel.hytale.server.core;

import com.hypixel.hytale.server.core.modules.i18n.I18nModule;

import java.util.LinkedHashMap;
import java.util.Map;

public class Message {
    private final String key;
    private final Map<String, String> params;

    private Message(String key, Map<String, String> params) {
        this.key = key;
        this.params = params;
    }

    public static Message translation(String key) {
        return new Message(key, Map.of());
    }

    public Message param(String name, long value) {
        return param(name, String.valueOf(value));
    }

    public Message param(String name, String value) {
        Map<String, String> copy = new LinkedHashMap<>(params);
        copy.put(name, value);
        return new Message(key, copy);
    }

    /** The text as a player of that language reads it; the key itself when it has no entry. */
    public String toText(String language) {
        String text = I18nModule.get().getMessage(language, key);
        if (text == null) {
            return key;
        }
        for (var param : params.entrySet()) {
            text = text.replace("{" + param.getKey() + "}", param.getValue());
        }
        return text;
    }
}
