// Stand-in for Minecraft's RenderType: only its name; nothing is drawn to a screen here.
package net.minecraft.client.renderer.rendertype;

public record RenderType(String name) {
}
