// Stand-in for Minecraft's FluidState: a block holds a fluid or none.
package net.minecraft.world.level.material;

public enum FluidState {
    EMPTY, WATER;

    public boolean isEmpty() {
        return this == EMPTY;
    }
}
