// Stand-in for Minecraft's client: the world, player, open screen and render buffers the host sets up.
// Nothing is drawn to a real screen; the camera sits at the player's eyes.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;

    public Level level;
    public LocalPlayer player;
    public Screen screen;
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final Window window = new Window();
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    /** The host fires whole ticks, so every frame falls on a tick. */
    public DeltaTracker getDeltaTracker() {
        return runsNormally -> 0f;
    }

    public RenderBuffers renderBuffers() {
        return () -> bufferSource;
    }

    /** Host side: one client tick, which ends with Fabric's end-of-tick event. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Host side: one frame of the level; returns the buffers holding only what this frame drew. */
    public MultiBufferSource.BufferSource renderFrame() {
        bufferSource.drawnVertices.clear();
        bufferSource.drawnTexts.clear();
        LevelRenderEvents.AFTER_TRANSLUCENT_TERRAIN.invoker().afterTranslucentTerrain(PoseStack::new);
        return bufferSource;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public class GameRenderer {
        public Camera getMainCamera() {
            return () -> player == null ? new Vec3(0, 0, 0) : player.getEyePosition();
        }
    }

    public interface Camera {
        Vec3 position();
    }

    public interface DeltaTracker {
        float getGameTimeDeltaPartialTick(boolean runsNormally);
    }

    public interface RenderBuffers {
        MultiBufferSource.BufferSource bufferSource();
    }
}
