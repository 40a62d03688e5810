// Stand-in for Minecraft's VoxelShape: no shape, part of a block, or the full block.
package net.minecraft.world.phys.shapes;

public enum VoxelShape {
    EMPTY, PARTIAL, FULL_BLOCK;

    public boolean isEmpty() {
        return this == EMPTY;
    }
}
