/*
 * Checks OverlayConfig loading from the settings file in the Fabric config folder, using a fresh
 * temporary game dir for each test. Out-of-range values are clamped, a missing file is written
 * with defaults, a bad number ends reading at that field, and an unknown mode falls back to Cross.
 */
package com.peltavia.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.peltavia.mode.OverlayMode;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OverlayConfigTest {
    Path file;
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh config.
     */
    final OverlayConfig config = new OverlayConfig();

    @BeforeEach
    void gameDir(@TempDir Path gameDir) throws IOException {
        // The config folder follows the game dir, so each test reads its own file.
        FabricLoader.getInstance().setGameDir(gameDir);
        file = gameDir.resolve("config/peltavia.properties");
        Files.createDirectories(file.getParent());
    }

    @Test
    void settingsFileInTheFabricConfigDirLoadsWithOutOfRangeValuesClamped() throws IOException {
        Files.writeString(file, "renderRadius=1000\nlightThreshold=0\nchunksPerTick=99\n");
        config.load();
        // 1000 clamps to 512, 0 to the minimum of 1, and 99 to 16.
        assertEquals(512, config.getRenderRadius());
        assertEquals(1, config.getLightThreshold());
        assertEquals(16, config.getChunksPerTick());
    }

    @Test
    void missingFileIsWrittenWithDefaults() throws IOException {
        // Removing the config folder as well shows that load creates the folder when it writes the
        // defaults.
        Files.delete(file.getParent());
        config.load();
        Properties saved = saved();
        assertEquals("0", saved.getProperty("mode"));
        assertEquals("16", saved.getProperty("renderRadius"));
        assertEquals("8", saved.getProperty("lightThreshold"));
        assertEquals("4", saved.getProperty("chunksPerTick"));
        assertEquals("0.005", saved.getProperty("overlayYOffset"));
    }

    @Test
    void badNumberKeepsTheFieldsReadBeforeItAndRewritesTheFile() throws IOException {
        Files.writeString(file, "mode=2\nrenderRadius=40\nlightThreshold=bright\nchunksPerTick=9\n");
        config.load();
        // mode and renderRadius come before the bad value and keep what was read; lightThreshold
        // and the later chunksPerTick stay at their defaults of 8 and 4, so 9 is never applied.
        assertEquals(OverlayMode.STANDARD, config.getMode());
        assertEquals(40, config.getRenderRadius());
        assertEquals(8, config.getLightThreshold());
        assertEquals(4, config.getChunksPerTick());
        assertEquals("8", saved().getProperty("lightThreshold"));
        assertEquals("40", saved().getProperty("renderRadius"));
    }

    @Test
    void unknownModeOrdinalLoadsAsCross() throws IOException {
        Files.writeString(file, "mode=7\n");
        config.setMode(OverlayMode.ADVANCED);
        config.load();
        // Ordinal 7 matches no mode, so Cross replaces even the Advanced mode set before loading.
        assertEquals(OverlayMode.CROSS, config.getMode());
    }

    Properties saved() throws IOException {
        Properties saved = new Properties();
        try (Reader in = Files.newBufferedReader(file)) {
            saved.load(in);
        }
        return saved;
    }
}
