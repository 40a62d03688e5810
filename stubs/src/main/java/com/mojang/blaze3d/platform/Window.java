// Stand-in for Minecraft's game window: only the keys held down, which the host sets.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
    public final Set<Integer> heldKeys = new HashSet<>();
}
