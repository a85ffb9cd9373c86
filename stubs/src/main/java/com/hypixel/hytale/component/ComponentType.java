// Stand-in for the game server's plugin API: identifies one kind of component.
package com.hypixel.hytale.component;

public class ComponentType<ECS, T> {
}
