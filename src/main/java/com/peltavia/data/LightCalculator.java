package com.peltavia.data;

import com.peltavia.mode.OverlayColor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Calculates spawnable block data including light levels.
 */
public final class LightCalculator {

    private static final Logger LOGGER = LoggerFactory.getLogger("PeltaVia/Calculator");

    /**
     * One flag for the whole class: only the first spawnable block found after a reset is logged.
     */
    private static boolean debugLogged = false;

    private LightCalculator() {
    }

    /**
     * Returns true if a monster can spawn at this position.
     * Conditions (full check):
     * 1. Block below (pos.below()) has a solid top surface
     * 2. Current block (pos) is non-solid
     * 3. Current block has no collision shape
     * 4. Current block has no fluid
     * 5. Block above (pos.above()) does NOT have a full collision shape
     * <p>
     * NOTE: Does NOT check light level.
     */
    public static boolean isSpawnableBlock(Level level, BlockPos pos) {
        BlockPos below = pos.below();
        BlockPos above = pos.above();

        BlockState belowState = level.getBlockState(below);
        BlockState atState = level.getBlockState(pos);
        BlockState aboveState = level.getBlockState(above);

        // 1. Block below must have a solid top surface
        if (!belowState.isFaceSturdy(level, below, Direction.UP)) return false;

        // 2. Current block must be non-solid
        if (atState.isSolid()) return false;

        // 3. Current block must have no collision shape
        if (!atState.getCollisionShape(level, pos).isEmpty()) return false;

        // 4. Current block must have no fluid
        if (!atState.getFluidState().isEmpty()) return false;

        // 5. Block above must NOT have a full collision shape (space >= 2 tall)
        if (aboveState.isCollisionShapeFullBlock(level, above)) return false;

        // This is reached only when all five checks pass, so the log line's "true/false" values
        // are fixed text, not measured values.
        if (!debugLogged) {
            LOGGER.info("[DEBUG] First valid spawnable block: pos={}, belowSturdy=true, atSolid=false, collisionEmpty=true, noFluid=true, aboveNotFull=true",
                    pos);
            debugLogged = true;
        }

        return true;
    }

    /**
     * Calculate light data for a spawnable block position.
     * Uses:
     * - level.getBrightness(LightLayer, BlockPos) -> block/sky components
     * - level.getMaxLocalRawBrightness(BlockPos) -> combined light level (0-15)
     */
    public static LightDataEntry calculate(Level level, BlockPos pos, int threshold) {
        // Both are raw layer values from 0 to 15, before any sky darkening.
        int blockLight = level.getBrightness(LightLayer.BLOCK, pos);
        int skyLight = level.getBrightness(LightLayer.SKY, pos);
        // rawCombined ignores sky darkening, so the color treats full sky light as full even when
        // effectiveLight is lower.
        int rawCombined = Math.max(blockLight, skyLight);

        // Combined light level, with sky light reduced by sky darkening
        int effectiveLight = level.getMaxLocalRawBrightness(pos);

        OverlayColor color;
        // Example with threshold 8: block 9 gives GREEN whatever the sky; block 3 with sky 15
        // gives YELLOW; block 3 with sky 5 gives RED.
        if (blockLight >= threshold) {
            color = OverlayColor.GREEN;
        } else if (rawCombined >= threshold) {
            color = OverlayColor.YELLOW;
        } else {
            color = OverlayColor.RED;
        }

        // immutable() is required because the scan passes one MutableBlockPos that is overwritten
        // for every block.
        return new LightDataEntry(pos.immutable(), blockLight, skyLight, effectiveLight, color);
    }

    public static void resetDebug() {
        debugLogged = false;
    }
}
