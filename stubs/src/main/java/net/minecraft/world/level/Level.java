// Stand-in for Minecraft's client world: block states and light levels exactly as the host sets them.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private static final int[] DARK = {0, 0};

    private final int minY, maxY;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    /** Block light and sky light by position. */
    private final Map<BlockPos, int[]> light = new HashMap<>();
    /** Setting a block loads its chunk; the host may unload one by removing it. */
    public final Set<ChunkPos> loadedChunks = new HashSet<>();
    /** How much the time of day takes off sky light (0 at noon). */
    public int skyDarken;

    public Level(int minY, int maxY) {
        this.minY = minY;
        this.maxY = maxY;
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos.immutable(), state);
        loadedChunks.add(new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4));
    }

    public void setLight(BlockPos pos, int blockLight, int skyLight) {
        light.put(pos.immutable(), new int[] {blockLight, skyLight});
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    public int getBrightness(LightLayer layer, BlockPos pos) {
        return light.getOrDefault(pos, DARK)[layer == LightLayer.BLOCK ? 0 : 1];
    }

    public int getMaxLocalRawBrightness(BlockPos pos) {
        return Math.max(getBrightness(LightLayer.BLOCK, pos), getBrightness(LightLayer.SKY, pos) - skyDarken);
    }

    public boolean hasChunk(int chunkX, int chunkZ) {
        return loadedChunks.contains(new ChunkPos(chunkX, chunkZ));
    }

    public int getMinY() {
        return minY;
    }

    public int getMaxY() {
        return maxY;
    }
}
