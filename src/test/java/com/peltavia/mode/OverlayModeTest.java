/*
 * Checks each OverlayMode's visibility and colour rules against three entries around threshold 8
 * (level 7 red, 8 yellow, 12 green), plus the mode cycle.
 */
package com.peltavia.mode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peltavia.data.LightDataEntry;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class OverlayModeTest {
    static final int THRESHOLD = 8;
    final LightDataEntry below = entry(7, OverlayColor.RED);
    final LightDataEntry at = entry(8, OverlayColor.YELLOW);
    final LightDataEntry lit = entry(12, OverlayColor.GREEN);

    @Test
    void cycleVisitsEveryModeAndWraps() {
        // Each mode's next follows declaration order, and the last mode, Advanced, wraps to Cross.
        assertEquals(List.of(OverlayMode.MINIMAL, OverlayMode.STANDARD, OverlayMode.ADVANCED, OverlayMode.CROSS),
                Stream.of(OverlayMode.values()).map(OverlayMode::next).toList());
    }

    @Test
    void minimalAndStandardSplitAtTheThreshold() {
        assertTrue(OverlayMode.MINIMAL.shouldRender(below, THRESHOLD));
        // Minimal shows only levels below the threshold, so level 8 itself is hidden.
        assertFalse(OverlayMode.MINIMAL.shouldRender(at, THRESHOLD));
        assertEquals(OverlayColor.RED, OverlayMode.MINIMAL.getDisplayColor(below, THRESHOLD));
        assertTrue(OverlayMode.STANDARD.shouldRender(lit, THRESHOLD));
        assertEquals(OverlayColor.RED, OverlayMode.STANDARD.getDisplayColor(below, THRESHOLD));
        // Standard colours by threshold alone: level 8 turns green even though the entry is
        // yellow.
        assertEquals(OverlayColor.GREEN, OverlayMode.STANDARD.getDisplayColor(at, THRESHOLD));
    }

    @Test
    void crossHidesGreenAndCrossAndAdvancedKeepTheEntrysColour() {
        assertTrue(OverlayMode.CROSS.shouldRender(below, THRESHOLD));
        assertTrue(OverlayMode.CROSS.shouldRender(at, THRESHOLD));
        // Cross hides the green entry but shows yellow in the entry's own colour.
        assertFalse(OverlayMode.CROSS.shouldRender(lit, THRESHOLD));
        assertEquals(OverlayColor.YELLOW, OverlayMode.CROSS.getDisplayColor(at, THRESHOLD));
        assertTrue(OverlayMode.ADVANCED.shouldRender(lit, THRESHOLD));
        assertEquals(OverlayColor.YELLOW, OverlayMode.ADVANCED.getDisplayColor(at, THRESHOLD));
    }

    static LightDataEntry entry(int effectiveLight, OverlayColor color) {
        // Block light is 0; the given level serves as both the second light value and the shown
        // level.
        return new LightDataEntry(new BlockPos(0, 64, 0), 0, effectiveLight, effectiveLight, color);
    }
}
