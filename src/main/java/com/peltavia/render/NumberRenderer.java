package com.peltavia.render;

import com.peltavia.data.LightDataEntry;
import com.peltavia.mode.OverlayColor;
import com.peltavia.mode.OverlayMode;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Renders each shown block's light level as a number lying flat on the block's top face.
 */
public final class NumberRenderer {

    private static final Logger LOGGER = LoggerFactory.getLogger("PeltaVia/Numbers");

    /** World units per font unit: a line of text (9 units) is half a block tall. */
    private static final float SCALE = 1f / 18f;
    /** Packed full-bright light, so the numbers read the same in dark places. */
    private static final int FULL_BRIGHT = 0xF000F0;

    /** One flag for the whole class: only the first number drawn after a reset is logged. */
    private static boolean debugLogged = false;

    private NumberRenderer() {}

    public static void render(
            PoseStack poseStack,
            MultiBufferSource.BufferSource bufferSource,
            List<LightDataEntry> entries,
            OverlayMode mode,
            float yOffset,
            int lightThreshold) {

        Font font = Minecraft.getInstance().font;

        for (LightDataEntry entry : entries) {
            if (!mode.shouldRender(entry, lightThreshold)) continue;

            OverlayColor displayColor = mode.getDisplayColor(entry, lightThreshold);
            if (displayColor == OverlayColor.NONE) continue;

            String text = String.valueOf(entry.displayLevel());
            // The pose already holds the negative camera translation, so raw block coordinates are
            // used. A quarter turn about X lays the text on the top face, reading with north up.
            Matrix4f pose = new Matrix4f(poseStack.last().pose())
                    .translate(entry.pos().getX() + 0.5f, entry.pos().getY() + yOffset, entry.pos().getZ() + 0.5f)
                    .rotateX((float) Math.PI / 2)
                    .scale(SCALE);
            font.drawInBatch(text, -font.width(text) / 2f, -font.lineHeight / 2f, displayColor.argb(), false,
                    pose, bufferSource, Font.DisplayMode.NORMAL, 0, FULL_BRIGHT);

            if (!debugLogged) {
                LOGGER.info("[DEBUG] First number drawn: pos={}, level={}, mode={}", entry.pos(), text, mode);
                debugLogged = true;
            }
        }
    }

    public static void resetDebug() {
        debugLogged = false;
    }
}
