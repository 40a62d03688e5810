/*
 * Holds the overlay settings in memory and mirrors them to a properties file under the platform
 * config directory. load fills the fields from that file, or writes the current values out when
 * the file is missing or cannot be read, and save writes all five fields back after creating the
 * directory. The three integer settings are limited to fixed ranges both when loaded and when set,
 * while the vertical offset is taken as given. Setters and resetDefaults change memory only, so
 * nothing reaches the file until save is called.
 */
package com.peltavia.config;

import com.peltavia.mode.OverlayMode;
import com.peltavia.platform.PlatformHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Overlay configuration manager.
 * Loads/saves peltavia.properties in the platform config directory.
 */
public class OverlayConfig {

    private static final String FILE_NAME = "peltavia.properties";

    /**
     * Each field starts at the value resetDefaults restores, and these values also serve as the
     * fallback for any key absent from the file.
     */
    private OverlayMode mode = OverlayMode.CROSS;
    private int renderRadius = 16;
    private int lightThreshold = 8;
    private int chunksPerTick = 4;
    private float overlayYOffset = 0.005f;

    public void load() {
        Path configPath = getConfigPath();
        // A missing file is not an error: the current defaults are written out and no parsing is
        // attempted.
        if (!Files.exists(configPath)) {
            save(); // Create default config
            return;
        }

        try (InputStream in = Files.newInputStream(configPath)) {
            Properties props = new Properties();
            props.load(in);

            // Every key is read with the field's current value as its default, so an absent key
            // leaves that setting unchanged; the mode is stored as its enum ordinal.
            mode = OverlayMode.fromOrdinal(
                    Integer.parseInt(props.getProperty("mode", String.valueOf(mode.ordinal()))));
            // Out-of-range numbers are clamped rather than rejected: a renderRadius of 600 becomes
            // min(512, 600) = 512, then max(4, 512) = 512.
            renderRadius = clamp(
                    Integer.parseInt(props.getProperty("renderRadius", String.valueOf(renderRadius))),
                    4, 512);
            lightThreshold = clamp(
                    Integer.parseInt(props.getProperty("lightThreshold", String.valueOf(lightThreshold))),
                    1, 15);
            chunksPerTick = clamp(
                    Integer.parseInt(props.getProperty("chunksPerTick", String.valueOf(chunksPerTick))),
                    1, 16);
            // Unlike the integer settings, the offset gets no bounds applied.
            overlayYOffset = Float.parseFloat(
                    props.getProperty("overlayYOffset", String.valueOf(overlayYOffset)));
        } catch (IOException | NumberFormatException e) {
            // Fields parsed before the failing key keep their new values, so the save below writes
            // that partly loaded state back to the file.
            System.err.println("[PeltaVia] Failed to load config, using defaults: " + e.getMessage());
            save();
        }
    }

    public void save() {
        Path configPath = getConfigPath();
        try {
            // Creates the config directory if absent, since newOutputStream cannot create missing
            // parent directories.
            Files.createDirectories(configPath.getParent());

            Properties props = new Properties();
            props.setProperty("mode", String.valueOf(mode.ordinal()));
            props.setProperty("renderRadius", String.valueOf(renderRadius));
            props.setProperty("lightThreshold", String.valueOf(lightThreshold));
            props.setProperty("chunksPerTick", String.valueOf(chunksPerTick));
            props.setProperty("overlayYOffset", String.valueOf(overlayYOffset));

            try (OutputStream out = Files.newOutputStream(configPath)) {
                props.store(out, "Light Level Overlay Configuration");
            }
        } catch (IOException e) {
            System.err.println("[PeltaVia] Failed to save config: " + e.getMessage());
        }
    }

    /**
     * Only memory is changed here; save must be called to persist the defaults.
     */
    public void resetDefaults() {
        mode = OverlayMode.CROSS;
        renderRadius = 16;
        lightThreshold = 8;
        chunksPerTick = 4;
        overlayYOffset = 0.005f;
    }

    private Path getConfigPath() {
        return PlatformHelper.getConfigDir().resolve(FILE_NAME);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    // --- Getters and Setters ---

    public OverlayMode getMode() {
        return mode;
    }

    public void setMode(OverlayMode mode) {
        this.mode = mode;
    }

    public int getRenderRadius() {
        return renderRadius;
    }

    /**
     * Uses the same bounds as load, so values set in code and values read from the file share one
     * range.
     */
    public void setRenderRadius(int renderRadius) {
        this.renderRadius = clamp(renderRadius, 4, 512);
    }

    public int getLightThreshold() {
        return lightThreshold;
    }

    public void setLightThreshold(int lightThreshold) {
        this.lightThreshold = clamp(lightThreshold, 1, 15);
    }

    public int getChunksPerTick() {
        return chunksPerTick;
    }

    public void setChunksPerTick(int chunksPerTick) {
        this.chunksPerTick = clamp(chunksPerTick, 1, 16);
    }

    public float getOverlayYOffset() {
        return overlayYOffset;
    }

    public void setOverlayYOffset(float overlayYOffset) {
        this.overlayYOffset = overlayYOffset;
    }
}
