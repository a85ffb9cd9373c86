// Stand-in for the game server's plugin API: a group of systems that run at one stage.
package com.hypixel.hytale.component;

public class SystemGroup<ECS> {
}
