/*
 * Tests LightCalculator's spawn check and colouring on small hand-built levels, where each failing
 * case differs from a spawnable one by a single rule.
 */
package com.peltavia.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peltavia.mode.OverlayColor;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.junit.jupiter.api.Test;

class LightCalculatorTest {
    static final BlockState STONE = new BlockState(true, true, VoxelShape.FULL_BLOCK, FluidState.EMPTY);
    static final BlockPos POS = new BlockPos(0, 64, 0);

    @Test
    void eachSpawnRuleRejectsOnItsOwn() {
        // Air over stone is spawnable, and so is a partial non-solid shape one block above, so
        // only a full block overhead blocks spawning.
        assertTrue(spawnable(0, BlockState.AIR));
        assertTrue(spawnable(1, new BlockState(false, false, VoxelShape.PARTIAL, FluidState.EMPTY)));
        // 1: below without a sturdy top; 2: solid; 3: a collision shape; 4: a fluid; 5: full block above
        assertFalse(spawnable(-1, new BlockState(true, false, VoxelShape.FULL_BLOCK, FluidState.EMPTY)));
        assertFalse(spawnable(0, new BlockState(true, false, VoxelShape.EMPTY, FluidState.EMPTY)));
        assertFalse(spawnable(0, new BlockState(false, false, VoxelShape.PARTIAL, FluidState.EMPTY)));
        assertFalse(spawnable(0, new BlockState(false, false, VoxelShape.EMPTY, FluidState.WATER)));
        assertFalse(spawnable(1, STONE));
    }

    @Test
    void colourComesFromBlockLightThenUndarkenedSkyLight() {
        // With threshold 8, block light 9 alone gives green; with block light 3, sky light 15
        // gives yellow and sky light 5 gives red.
        assertEquals(OverlayColor.GREEN, colour(9, 0));
        assertEquals(OverlayColor.YELLOW, colour(3, 15));
        assertEquals(OverlayColor.RED, colour(3, 5));
    }

    @Test
    void nightSkyStaysYellowWhileTheShownLevelIsDarkened() {
        Level level = new Level(-64, 319);
        level.skyDarken = 10;
        level.setLight(POS, 3, 15);
        // Sky light 15 darkened by 10 shows as level 5, but the colour uses the undarkened 15, so
        // it stays yellow.
        assertEquals(new LightDataEntry(POS, 3, 15, 5, OverlayColor.YELLOW), LightCalculator.calculate(level, POS, 8));
    }

    /** A stone floor under POS, with the given state at POS plus dy in place of air. */
    static boolean spawnable(int dy, BlockState state) {
        Level level = new Level(-64, 319);
        level.setBlock(POS.below(), STONE);
        // At dy 0 this replaces the air at POS; at -1 it replaces the stone floor.
        level.setBlock(new BlockPos(0, 64 + dy, 0), state);
        return LightCalculator.isSpawnableBlock(level, POS);
    }

    static OverlayColor colour(int blockLight, int skyLight) {
        Level level = new Level(-64, 319);
        level.setLight(POS, blockLight, skyLight);
        // Calculated with threshold 8; only the colour is returned.
        return LightCalculator.calculate(level, POS, 8).color();
    }
}
