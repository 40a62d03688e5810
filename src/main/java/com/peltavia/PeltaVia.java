package com.peltavia;

/**
 * Light Level Overlay - Shows light levels of spawnable blocks.
 * <p>
 * Press F7 to toggle the overlay, Shift+F7 to cycle the display mode.
 * Toggle mode: overlay stays visible until toggled off again.
 */
public final class PeltaVia {

    public static final String MOD_ID = "peltavia";
    public static final String MOD_NAME = "Light Level Overlay";

    private PeltaVia() {
    }

    /**
     * No common setup happens here; client behavior lives in PeltaViaClient.
     */
    public static void init() {
    }
}
