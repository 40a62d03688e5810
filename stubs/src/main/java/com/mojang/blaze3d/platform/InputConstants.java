// Stand-in for Minecraft's InputConstants: GLFW key codes, and held keys read from the window.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_F7 = 296;
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_RSHIFT = 344;

    private InputConstants() {
    }

    public static boolean isKeyDown(Window window, int key) {
        return window.heldKeys.contains(key);
    }

    public enum Type {
        KEYSYM
    }
}
