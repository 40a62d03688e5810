/*
 * Draws a flat X over each block the mode selects, at height getY() + yOffset, as two diagonal
 * strips of debug quads in the entry's display colour, all in one buffer. Vertices use world
 * coordinates, so the pose must already carry the camera translation that OverlayRenderer applies.
 */
package com.peltavia.render;

import com.peltavia.data.LightDataEntry;
import com.peltavia.mode.OverlayColor;
import com.peltavia.mode.OverlayMode;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.rendertype.RenderTypes;

import org.joml.Matrix4f;

/**
 * Renders X crosses (red/yellow) on safe blocks using debug quads.
 * The X pattern consists of two diagonal line segments drawn as flat quads
 * with thickness.
 */
public final class CrossRenderer {

    /** Inset from block edges for the cross. */
    private static final float INSET = 0.05f;
    /**
     * Far end of each diagonal, so the X spans 0.05 to 0.95 of the block on both X and Z.
     */
    private static final float EXTENT = 0.95f;
    /** Half-thickness perpendicular to the line direction. */
    private static final float HALF_THICKNESS = 0.035f;

    private CrossRenderer() {}

    public static void render(
            PoseStack poseStack,
            MultiBufferSource.BufferSource bufferSource,
            List<LightDataEntry> entries,
            OverlayMode mode,
            float yOffset,
            int lightThreshold) {

        VertexConsumer quad = bufferSource.getBuffer(RenderTypes.debugQuads());

        for (LightDataEntry entry : entries) {
            if (!mode.shouldRender(entry, lightThreshold)) continue;

            OverlayColor displayColor = mode.getDisplayColor(entry, lightThreshold);
            // A NONE colour would only produce invisible quads, so the entry is skipped.
            if (displayColor == OverlayColor.NONE) continue;

            float r = displayColor.r(), g = displayColor.g(), b = displayColor.b(), a = displayColor.a();

            float x = entry.pos().getX();
            float y = entry.pos().getY() + yOffset;
            float z = entry.pos().getZ();
            Matrix4f last = poseStack.last().pose();

            // The first diagonal runs from (0.05, 0.05) to (0.95, 0.95) of the block. Offset
            // (0.035, -0.035) is perpendicular to it, so the real half-width is 0.035 × √2 ≈
            // 0.049.
            drawStroke(quad, last, x + INSET, y, z + INSET, x + EXTENT, y, z + EXTENT, HALF_THICKNESS, -HALF_THICKNESS, r, g, b, a);
            // The second diagonal runs the other way, so (0.035, 0.035) is its perpendicular.
            drawStroke(quad, last, x + EXTENT, y, z + INSET, x + INSET, y, z + EXTENT, HALF_THICKNESS, HALF_THICKNESS, r, g, b, a);
        }
    }

    /**
     * Shifts both segment ends by +p and -p, in an order that walks round the rectangle. For a
     * block at the origin the first stroke gives (0.085, 0.015), (0.015, 0.085), (0.915, 0.985),
     * (0.985, 0.915). All four vertices share y, so the strip lies flat.
     */
    private static void drawStroke(VertexConsumer quad, Matrix4f last,
                                   float x1, float y, float z1,
                                   float x2, float y2Unused, float z2,
                                   float px, float pz,
                                   float r, float g, float b, float a) {
        quad.addVertex(last, x1 + px, y, z1 + pz).setColor(r, g, b, a);
        quad.addVertex(last, x1 - px, y, z1 - pz).setColor(r, g, b, a);
        quad.addVertex(last, x2 - px, y, z2 - pz).setColor(r, g, b, a);
        quad.addVertex(last, x2 + px, y, z2 + pz).setColor(r, g, b, a);
    }
}
