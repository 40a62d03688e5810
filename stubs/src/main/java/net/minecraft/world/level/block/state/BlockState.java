// Stand-in for Minecraft's BlockState: answers from the few properties the host gives it.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(boolean solid, boolean sturdyTop, VoxelShape collision, FluidState fluid) {
    public static final BlockState AIR = new BlockState(false, false, VoxelShape.EMPTY, FluidState.EMPTY);

    public boolean isSolid() {
        return solid;
    }

    /**
     * Only the up face can be sturdy here, and only by a flag, while Minecraft judges each face
     * from the block's shape.
     */
    public boolean isFaceSturdy(Level level, BlockPos pos, Direction face) {
        return face == Direction.UP && sturdyTop;
    }

    public VoxelShape getCollisionShape(Level level, BlockPos pos) {
        return collision;
    }

    public boolean isCollisionShapeFullBlock(Level level, BlockPos pos) {
        return collision == VoxelShape.FULL_BLOCK;
    }

    public FluidState getFluidState() {
        return fluid;
    }
}
