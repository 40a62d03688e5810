/*
 * Scans chunks around the player for spawnable blocks and keeps the resulting light entries per
 * chunk, spreading the scan over several ticks. tick drives everything: it periodically rebuilds a
 * nearest-first queue of chunks around the player, drops stored chunks that lie well outside that
 * area, then processes a few queued chunks. getVisibleEntries reads the stored lists and keeps
 * only entries within a spherical radius, and clear empties both the map and the queue. Settings
 * arrive through the setters and take effect on the next rebuild or chunk scan.
 */
package com.peltavia.data;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

/**
 * Thread-safe cache of computed LightDataEntry objects per chunk.
 * Spreads computation across multiple ticks.
 */
public class LightDataCache {

    /**
     * Keyed by chunk; each value is the full entry list for that chunk's scanned height band,
     * replaced as a whole on rescan rather than merged.
     */
    private final ConcurrentHashMap<ChunkPos, List<LightDataEntry>> chunkData = new ConcurrentHashMap<>();
    private final ConcurrentLinkedQueue<ChunkPos> updateQueue = new ConcurrentLinkedQueue<>();

    private int renderRadius = 16;
    private int lightThreshold = 8;
    private int chunksPerTick = 4;

    private int verticalRange = 16; // ±16Y from player

    // How often the update queue is rebuilt (in ticks)
    private static final int QUEUE_REBUILD_INTERVAL = 20; // ~1 second
    /**
     * Counts ticks since the last rebuild; clear resets it, and the next tick then rebuilds at
     * once because the queue is empty.
     */
    private int tickCounter = 0;

    public void setRenderRadius(int radius) {
        this.renderRadius = radius;
    }

    public void setLightThreshold(int threshold) {
        this.lightThreshold = threshold;
    }

    public void setChunksPerTick(int chunks) {
        this.chunksPerTick = chunks;
    }

    /**
     * Called every client tick.
     */
    public void tick(Level level, int playerX, int playerY, int playerZ) {
        tickCounter++;

        // An empty queue also forces a rebuild, so once every queued chunk is processed the area
        // is rescanned from the nearest chunk without waiting for the interval.
        if (tickCounter >= QUEUE_REBUILD_INTERVAL || updateQueue.isEmpty()) {
            tickCounter = 0;
            rebuildQueue(playerX, playerZ);
            evictDistantChunks(playerX, playerZ);
        }

        for (int i = 0; i < chunksPerTick; i++) {
            ChunkPos chunkPos = updateQueue.poll();
            if (chunkPos == null) break;

            // Chunks not loaded on the client are skipped in this pass and keep any earlier
            // entries until a later rebuild queues them again.
            if (level.hasChunk(chunkPos.x(), chunkPos.z())) {
                chunkData.put(chunkPos, processChunk(level, chunkPos, playerY));
            }
        }
    }

    private void rebuildQueue(int playerX, int playerZ) {
        updateQueue.clear();
        // The arithmetic shift floors toward negative infinity, so block x = -1 maps to chunk -1,
        // not 0.
        int playerChunkX = playerX >> 4;
        int playerChunkZ = playerZ >> 4;
        // With renderRadius 16 this gives (16 >> 4) + 1 = 2, a 5 by 5 square of 25 chunks; the
        // extra ring covers blocks near a chunk edge.
        int chunkRadius = (renderRadius >> 4) + 1;

        List<ChunkPos> chunks = new ArrayList<>();
        for (int cx = playerChunkX - chunkRadius; cx <= playerChunkX + chunkRadius; cx++) {
            for (int cz = playerChunkZ - chunkRadius; cz <= playerChunkZ + chunkRadius; cz++) {
                chunks.add(new ChunkPos(cx, cz));
            }
        }

        // Sorting by squared chunk distance puts the player's own chunk first, so data near the
        // player is filled in before distant data.
        chunks.sort(Comparator.comparingDouble(cp -> {
            int dx = cp.x() - playerChunkX;
            int dz = cp.z() - playerChunkZ;
            return dx * dx + dz * dz;
        }));

        updateQueue.addAll(chunks);
    }

    private void evictDistantChunks(int playerX, int playerZ) {
        int playerChunkX = playerX >> 4;
        int playerChunkZ = playerZ >> 4;
        // One ring wider than the queued square, so a chunk just outside the scan area survives
        // small movements; the check is per axis, so with radius 3 a 7 by 7 square of chunks is
        // kept.
        int chunkRadius = (renderRadius >> 4) + 2;

        chunkData.keySet().removeIf(cp ->
                Math.abs(cp.x() - playerChunkX) > chunkRadius ||
                        Math.abs(cp.z() - playerChunkZ) > chunkRadius
        );
    }

    private List<LightDataEntry> processChunk(Level level, ChunkPos chunkPos, int playerY) {
        List<LightDataEntry> entries = new ArrayList<>();

        // Only playerY ± verticalRange is scanned, clipped to the world's height limits, so no
        // entries are produced above or below that band.
        int minY = Math.max(level.getMinY(), playerY - verticalRange);
        int maxY = Math.min(level.getMaxY(), playerY + verticalRange);

        int startX = chunkPos.getMinBlockX();
        int startZ = chunkPos.getMinBlockZ();

        // One mutable position is reused for every block, which works because calculate stores
        // pos.immutable() in each entry.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int x = startX; x < startX + 16; x++) {
            for (int z = startZ; z < startZ + 16; z++) {
                for (int y = minY; y <= maxY; y++) {
                    pos.set(x, y, z);

                    if (LightCalculator.isSpawnableBlock(level, pos)) {
                        entries.add(LightCalculator.calculate(level, pos, lightThreshold));
                    }
                }
            }
        }

        return entries;
    }

    /**
     * Get all cached entries within render radius of player.
     */
    public List<LightDataEntry> getVisibleEntries(double playerX, double playerY, double playerZ) {
        List<LightDataEntry> visible = new ArrayList<>();
        double radiusSq = (double) renderRadius * renderRadius;

        for (List<LightDataEntry> entries : chunkData.values()) {
            for (LightDataEntry entry : entries) {
                // Horizontal offsets are measured to the block centre and the vertical one to its
                // bottom; stored chunks reach beyond renderRadius, so entries outside the sphere
                // are filtered out here.
                double dx = entry.pos().getX() + 0.5 - playerX;
                double dy = entry.pos().getY() - playerY;
                double dz = entry.pos().getZ() + 0.5 - playerZ;
                double distSq = dx * dx + dy * dy + dz * dz;

                if (distSq <= radiusSq) {
                    visible.add(entry);
                }
            }
        }

        return visible;
    }

    /**
     * Clear all cached data.
     */
    public void clear() {
        chunkData.clear();
        updateQueue.clear();
        tickCounter = 0;
    }
}
