// Stand-in for Minecraft's Font: every glyph is 6 units wide, and text is recorded, not rasterised.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Font {
    private static final int GLYPH_WIDTH = 6;

    public final int lineHeight = 9;

    /**
     * Each character counts 6 units here, while Minecraft's Font sums each glyph's own advance,
     * which varies.
     */
    public int width(String text) {
        return text.length() * GLYPH_WIDTH;
    }

    public void drawInBatch(String text, float x, float y, int color, boolean dropShadow, Matrix4f pose,
                            MultiBufferSource bufferSource, DisplayMode displayMode, int backgroundColor,
                            int packedLight) {
        ((MultiBufferSource.BufferSource) bufferSource).addText(
                new MultiBufferSource.BufferSource.Text(text, pose.transformPosition(x, y, 0, new Vector3f()), color));
    }

    public enum DisplayMode {
        NORMAL
    }
}
