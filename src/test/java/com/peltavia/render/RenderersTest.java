/*
 * Draws single entries at block (2, 64, 3) through both renderers with an identity pose, so the
 * drawn positions are world coordinates. Each test flushes with endBatch before reading what the
 * buffer recorded.
 */
package com.peltavia.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.peltavia.data.LightDataEntry;
import com.peltavia.mode.OverlayColor;
import com.peltavia.mode.OverlayMode;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.core.BlockPos;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class RenderersTest {
    static final float Y_OFFSET = 0.005f;
    final BufferSource buffers = new BufferSource();
    final LightDataEntry dark = new LightDataEntry(new BlockPos(2, 64, 3), 0, 0, 0, OverlayColor.RED);
    final LightDataEntry lit = new LightDataEntry(new BlockPos(2, 64, 3), 12, 0, 12, OverlayColor.GREEN);

    @Test
    void crossIsTwoFlatQuadsInsideTheBlockAtTheOffset() {
        CrossRenderer.render(new PoseStack(), buffers, List.of(dark), OverlayMode.CROSS, Y_OFFSET, 8);
        // endBatch flushes the batch so the drawn lists are filled.
        buffers.endBatch();
        // A cross is two quads of four vertices.
        assertEquals(8, buffers.drawnVertices.size());
        buffers.drawnVertices.forEach(v -> {
            assertFlatInside(v.position());
            assertEquals(OverlayColor.RED.r(), v.r());
        });
        // Each stroke's corners centre on the block's middle.
        for (int quad = 0; quad < 8; quad += 4) {
            Vector3f centre = new Vector3f();
            buffers.drawnVertices.subList(quad, quad + 4).forEach(v -> centre.add(v.position()));
            assertEquals(2.5f, centre.x / 4, 1e-4);
            assertEquals(3.5f, centre.z / 4, 1e-4);
        }
    }

    @Test
    void numberLiesFlatOnTheTopFaceInTheModesColour() {
        NumberRenderer.render(new PoseStack(), buffers, List.of(dark), OverlayMode.MINIMAL, Y_OFFSET, 8);
        buffers.endBatch();
        // In Minimal mode, level 0 is under threshold 8, so one number is drawn.
        assertEquals(1, buffers.drawnTexts.size());
        BufferSource.Text text = buffers.drawnTexts.get(0);
        assertEquals("0", text.text());
        assertEquals(OverlayColor.RED.argb(), text.argb());
        // The text's anchor lies on the top face, inside the block's x and z bounds.
        assertFlatInside(text.position());
    }

    @Test
    void hiddenEntriesDrawNothing() {
        // A green level-12 entry is hidden by Cross and by Minimal, which shows only levels under
        // 8.
        CrossRenderer.render(new PoseStack(), buffers, List.of(lit), OverlayMode.CROSS, Y_OFFSET, 8);
        NumberRenderer.render(new PoseStack(), buffers, List.of(lit), OverlayMode.MINIMAL, Y_OFFSET, 8);
        buffers.endBatch();
        assertEquals(List.of(), buffers.drawnVertices);
        assertEquals(List.of(), buffers.drawnTexts);
    }

    static void assertFlatInside(Vector3f p) {
        // The top face is at 64 plus the offset, within 1e-4 to allow for float error; x and z
        // must lie strictly inside the block.
        assertEquals(64 + Y_OFFSET, p.y, 1e-4);
        assertTrue(p.x > 2 && p.x < 3 && p.z > 3 && p.z < 4, p::toString);
    }
}
