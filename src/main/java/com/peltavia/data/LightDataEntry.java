package com.peltavia.data;

import com.peltavia.mode.OverlayColor;

import net.minecraft.core.BlockPos;

/**
 * Immutable record storing all data needed to render a single spawnable block.
 * <p>
 * Field meanings:
 * - blockLight:      Raw block light   (0-15) — from torches, lava, etc.
 * - skyLight:        Raw sky light      (0-15) — from open sky
 * - effectiveLight:  Combined light level (0-15)
 * - color:           Derived from block light and combined light vs. threshold
 */
public record LightDataEntry(
        BlockPos pos,
        int blockLight,
        int skyLight,
        int effectiveLight,
        OverlayColor color
) {
    /**
     * The number to display in the overlay: the effective light level.
     */
    public int displayLevel() {
        // At night the number can be lower than the color suggests, because the color uses
        // undarkened sky light while this value includes darkening.
        return effectiveLight;
    }
}
