// Stand-in for Minecraft's VertexConsumer: keeps each vertex, placed through its pose matrix, with its colour.
package com.mojang.blaze3d.vertex;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource.BufferSource.Vertex;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class VertexConsumer {
    private final List<Vertex> out;
    private Vector3f position;

    public VertexConsumer(List<Vertex> out) {
        this.out = out;
    }

    public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        position = pose.transformPosition(x, y, z, new Vector3f());
        return this;
    }

    /** Completes the vertex begun by addVertex. */
    public VertexConsumer setColor(float r, float g, float b, float a) {
        out.add(new Vertex(position, r, g, b, a));
        return this;
    }
}
