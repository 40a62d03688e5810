// Stand-in for Minecraft's MultiBufferSource: a recording renderer. What is buffered becomes drawn at
// endBatch(), where the host can read it.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.rendertype.RenderType;

import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    final class BufferSource implements MultiBufferSource {
        private final List<Vertex> vertices = new ArrayList<>();
        private final List<Text> texts = new ArrayList<>();
        /** What endBatch() drew, in order; the host clears them between frames. */
        public final List<Vertex> drawnVertices = new ArrayList<>();
        public final List<Text> drawnTexts = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return new VertexConsumer(vertices);
        }

        public void addText(Text text) {
            texts.add(text);
        }

        public void endBatch() {
            drawnVertices.addAll(vertices);
            drawnTexts.addAll(texts);
            vertices.clear();
            texts.clear();
        }

        /** A vertex at its position after the pose, with its colour from 0 to 1. */
        public record Vertex(Vector3f position, float r, float g, float b, float a) {
        }

        /** A line of text with its origin after the pose, and its ARGB colour. */
        public record Text(String text, Vector3f position, int argb) {
        }
    }
}
