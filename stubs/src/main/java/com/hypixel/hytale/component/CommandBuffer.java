// Stand-in for the game server's plugin API: handed to systems; nothing here queues commands.
package com.hypixel.hytale.component;

public class CommandBuffer<ECS> {
}
