/*
 * Per-frame overlay draw: fetches the cache's visible entries around the camera, shifts the pose
 * into camera-relative space and hands the entries to the cross or number renderer according to
 * the mode. It then flushes the shared buffer and restores the pose. A one-shot info log reports
 * the first non-empty frame until resetDebug is called.
 */
package com.peltavia.render;

import com.peltavia.config.OverlayConfig;
import com.peltavia.data.LightDataCache;
import com.peltavia.data.LightDataEntry;
import com.peltavia.mode.OverlayMode;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main overlay renderer.
 */
public class OverlayRenderer {
    private static final Logger LOGGER = LoggerFactory.getLogger("PeltaVia/Renderer");
    private boolean debugLogged = false;

    public void render(PoseStack poseStack, Vec3 camera, float tickDelta,
                       LightDataCache cache, OverlayConfig config) {
        Minecraft mc = Minecraft.getInstance();
        // With no world or player loaded there is nothing to draw.
        if (mc.level == null || mc.player == null) return;

        OverlayMode mode = config.getMode();
        float yOffset = config.getOverlayYOffset();

        List<LightDataEntry> entries = cache.getVisibleEntries(camera.x, camera.y, camera.z);
        // Returning here also keeps the debug log waiting for a frame that has entries.
        if (entries.isEmpty()) return;

        // Debug logging (once until resetDebug is called)
        if (!debugLogged) {
            LOGGER.info("[DEBUG] OverlayRenderer: mode={}, entries={}, camera=({},{},{}), yOffset={}",
                    mode, entries.size(),
                    String.format("%.1f", camera.x), String.format("%.1f", camera.y), String.format("%.1f", camera.z),
                    yOffset);
            debugLogged = true;
        }

        // Offset world coordinates to camera-relative space
        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();
        poseStack.pushPose();
        // Entries hold world coordinates, so subtracting the camera position puts a block at the
        // camera's own position at the origin. The push/pop pair keeps this shift to the overlay.
        poseStack.translate(-camera.x, -camera.y, -camera.z);

        int lightThreshold = config.getLightThreshold();

        if (mode.showsCrosses()) {
            CrossRenderer.render(poseStack, bufferSource, entries, mode, yOffset, lightThreshold);
        } else {
            NumberRenderer.render(poseStack, bufferSource, entries, mode, yOffset, lightThreshold);
        }

        // Draws the overlay vertices queued this frame now, rather than leaving them in the shared
        // buffer.
        bufferSource.endBatch();
        poseStack.popPose();
    }

    /** Re-enables the one-time diagnostic logging. */
    public void resetDebug() {
        debugLogged = false;
    }
}
