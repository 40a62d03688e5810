package com.peltavia.mode;

import com.peltavia.data.LightDataEntry;

public enum OverlayMode {
    CROSS       ("peltavia.mode.cross"),
    MINIMAL     ("peltavia.mode.minimal"),
    STANDARD    ("peltavia.mode.standard"),
    ADVANCED    ("peltavia.mode.advanced");

    private final String translationKey;

    OverlayMode(String translationKey) {
        this.translationKey = translationKey;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    /** Cycle to the next mode (wraps around). */
    public OverlayMode next() {
        OverlayMode[] values = values();
        // The modulo wraps the last constant back to the first, e.g. ADVANCED (3) goes to CROSS
        // (0); reordering the constants changes the cycle.
        return values[(this.ordinal() + 1) % values.length];
    }

    /** Returns true if this mode draws red/yellow crosses instead of colored numbers. */
    public boolean showsCrosses() {
        return this == CROSS;
    }

    /** Returns true if this mode draws numeric light levels. */
    public boolean showsNumbers() {
        return this != CROSS;
    }

    /**
     * Returns true if this specific entry should be rendered in this mode.
     * @param entry the cached position entry
     * @param lightThreshold the configurable threshold (used by MINIMAL)
     */
    public boolean shouldRender(LightDataEntry entry, int lightThreshold) {
        return switch (this) {
            case CROSS -> entry.color() == OverlayColor.RED || entry.color() == OverlayColor.YELLOW;
            // Strictly below the threshold: with threshold 8, light 7 is shown and light 8 is not.
            case MINIMAL -> entry.effectiveLight() < lightThreshold;
            case STANDARD, ADVANCED -> true;
        };
    }

    /**
     * Returns the display color for this entry in this mode.
     * @param entry the cached entry
     * @param lightThreshold threshold for STANDARD mode coloring
     */
    public OverlayColor getDisplayColor(LightDataEntry entry, int lightThreshold) {
        return switch (this) {
            case CROSS -> entry.color();
            // MINIMAL only renders entries below the threshold, so every entry it shows is red.
            case MINIMAL -> OverlayColor.RED;
            case STANDARD -> entry.effectiveLight() < lightThreshold
                    ? OverlayColor.RED : OverlayColor.GREEN;
            case ADVANCED -> entry.color();
        };
    }

    /**
     * Ordinals outside 0..values.length-1 fall back to CROSS rather than throwing; the mapping
     * follows declaration order.
     */
    public static OverlayMode fromOrdinal(int ordinal) {
        OverlayMode[] values = values();
        if (ordinal >= 0 && ordinal < values.length) return values[ordinal];
        return CROSS;
    }
}
