package com.peltavia;

import com.peltavia.config.OverlayConfig;
import com.peltavia.data.LightCalculator;
import com.peltavia.data.LightDataCache;
import com.peltavia.mode.OverlayMode;
import com.peltavia.render.NumberRenderer;
import com.peltavia.render.OverlayRenderer;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side core logic: key management, frame hooks, overlay state machine.
 * <p>
 * All code here runs only on the client (physical client).
 */
public final class PeltaViaClient {

    /**
     * Keybinding: F7 toggles the overlay, Shift+F7 cycles the mode
     */
    public static final KeyMapping KEY_TOGGLE = new KeyMapping(
            "peltavia.key.toggle",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_F7,
            KeyMapping.Category.MISC
    );
    /**
     * Starts off on every launch, because only the mode and numeric settings are saved to the
     * config, not this flag.
     */
    private static boolean overlayEnabled = false;
    private static final OverlayConfig config = new OverlayConfig();
    private static final LightDataCache cache = new LightDataCache();
    private static final OverlayRenderer renderer = new OverlayRenderer();

    private PeltaViaClient() {
    }

    /**
     * Client initialization entry point
     */
    public static void initClient() {
        // Load configuration
        config.load();
        // Must follow load() so the cache gets the loaded, clamped values instead of keeping its
        // own field defaults.
        syncCacheFromConfig();
    }

    /**
     * Tick frame hook: handle keypresses, update cache
     */
    public static void onClientTick(Minecraft client) {
        // Handle keypress
        while (KEY_TOGGLE.consumeClick()) {
            // Shift is read when the tick drains the queued clicks, not when each press happened,
            // so several presses in one tick all take the same branch.
            boolean shiftDown = InputConstants.isKeyDown(client.getWindow(),
                    InputConstants.KEY_LSHIFT) ||
                    InputConstants.isKeyDown(client.getWindow(),
                            InputConstants.KEY_RSHIFT);

            if (shiftDown) {
                cycleMode();
            } else {
                toggleOverlay();
            }
        }

        // Update data cache (only when overlay is enabled)
        if (overlayEnabled && client.level != null && client.player != null) {
            var player = client.player;
            // Cache work only happens while the overlay is on, so a disabled overlay does no
            // scanning per tick.
            cache.tick(client.level, player.getBlockX(), player.getBlockY(), player.getBlockZ());
        }
    }

    /**
     * World render frame hook
     */
    public static void onWorldRender(PoseStack poseStack, Vec3 cameraPos, float partialTick) {
        if (!overlayEnabled) return;
        // Skips drawing while no world or player is loaded, even if the overlay was left enabled.
        if (Minecraft.getInstance().level == null || Minecraft.getInstance().player == null) return;

        renderer.render(poseStack, cameraPos, partialTick, cache, config);
    }

    /**
     * Toggle overlay display state
     */
    public static void toggleOverlay() {
        overlayEnabled = !overlayEnabled;
        // Re-arms the one-time debug logging so it fires again after each toggle.
        LightCalculator.resetDebug();
        NumberRenderer.resetDebug();
        renderer.resetDebug();

        Minecraft client = Minecraft.getInstance();
        if (client.player != null) {
            String key = overlayEnabled
                    ? "peltavia.message.enabled"
                    : "peltavia.message.disabled";
            client.player.sendOverlayMessage(Component.translatable(key));
        }

        // Clear data cache on disable
        if (!overlayEnabled) {
            // Re-enabling starts from an empty cache that refills over the following ticks.
            cache.clear();
        }
    }

    /**
     * Cycle overlay display mode
     */
    public static void cycleMode() {
        OverlayMode nextMode = config.getMode().next();
        config.setMode(nextMode);
        config.save();
        // The cache is emptied and refilled from scratch after every mode change.
        cache.clear();

        Minecraft client = Minecraft.getInstance();
        if (client.player != null) {
            client.player.sendOverlayMessage(
                    Component.translatable("peltavia.message.mode",
                            Component.translatable(nextMode.getTranslationKey())));
        }
    }

    /**
     * Sync cache parameters from config
     */
    private static void syncCacheFromConfig() {
        cache.setRenderRadius(config.getRenderRadius());
        cache.setLightThreshold(config.getLightThreshold());
        cache.setChunksPerTick(config.getChunksPerTick());
    }

    // --- Getters ---

    public static boolean isOverlayEnabled() {
        return overlayEnabled;
    }

    public static OverlayConfig getConfig() {
        return config;
    }

    public static LightDataCache getCache() {
        return cache;
    }

    // --- Event Handling ---

    /**
     * Applies config changes to the cache and saves the config
     */
    public static void onConfigChanged() {
        // Sync must run before clear so the refill uses the new radius, threshold and rate.
        // Entries store their color at calculation time, so without the clear, old entries would
        // keep colors from the previous threshold.
        syncCacheFromConfig();
        cache.clear();
        config.save();
    }
}
