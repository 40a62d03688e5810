/*
 * Tests LightDataCache chunk scanning on small hand-built levels, passing the player's position on
 * each tick. It covers scan order by distance, the per-tick chunk limit, skipping unloaded chunks,
 * eviction when the player moves away and the spherical visibility radius.
 */
package com.peltavia.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.junit.jupiter.api.Test;

class LightDataCacheTest {
    final Level level = new Level(-64, 319);
    final LightDataCache cache = new LightDataCache();

    @Test
    void nearestChunksAreScannedFirstAtChunksPerTick() {
        floorAt(8, 8);
        floorAt(24, 8);
        floorAt(24, 24);
        cache.setRenderRadius(32);
        cache.setChunksPerTick(1);
        // The player is in chunk (0,0); with one chunk per tick, the first tick scans only that
        // chunk, the side neighbour (1,0) is scanned within five ticks and the diagonal (1,1)
        // within nine.
        ticks(1, 8);
        assertEquals(Set.of(808), xzVisible());
        ticks(4, 8);
        assertEquals(Set.of(808, 2408), xzVisible());
        ticks(4, 8);
        assertEquals(Set.of(808, 2408, 2424), xzVisible());
    }

    @Test
    void unloadedChunksAreSkippedAndFarChunksEvicted() {
        floorAt(8, 8);
        floorAt(24, 8);
        // Chunk (1,0) is unloaded, so its floor is never scanned.
        level.loadedChunks.remove(new ChunkPos(1, 0));
        ticks(30, 8);
        assertEquals(Set.of(808), xzVisible());
        // With the player at x 1000, the chunks near x 8 are evicted, so a query there finds
        // nothing.
        ticks(20, 1000);
        assertEquals(List.of(), cache.getVisibleEntries(8.5, 64, 8.5));
    }

    @Test
    void onlyEntriesWithinTheRenderRadiusSphereAreVisible() {
        floorAt(23, 8);
        floorAt(20, 20);
        ticks(30, 8);
        // At the default radius, (23, 8), about 15 blocks away, is inside, while (20, 20), about
        // 17 blocks away diagonally, is outside.
        assertEquals(Set.of(2308), xzVisible());
    }

    void floorAt(int x, int z) {
        level.setBlock(new BlockPos(x, 63, z), new BlockState(true, true, VoxelShape.FULL_BLOCK, FluidState.EMPTY));
    }

    void ticks(int count, int playerX) {
        for (int i = 0; i < count; i++) cache.tick(level, playerX, 64, 8);
    }

    /** Visible entries around the player at (8, 64, 8), each as x * 100 + z. */
    Set<Integer> xzVisible() {
        return cache.getVisibleEntries(8.5, 64, 8.5).stream()
                .map(e -> e.pos().getX() * 100 + e.pos().getZ()).collect(Collectors.toSet());
    }
}
