// Stand-in for the game server's plugin API: what the server hands a plugin it loads.
package com.hypixel.hytale.server.core.plugin;

import java.nio.file.Path;

public record JavaPluginInit(Path dataDirectory) {
}
