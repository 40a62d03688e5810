// Stand-in for Minecraft's Direction: only the face the mod asks about.
package net.minecraft.core;

public enum Direction {
    UP
}
