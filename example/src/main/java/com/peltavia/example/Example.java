/*
 * Runs the mod outside a game and prints what it does. It points the loader at a run folder,
 * builds a stone floor and starts each client entrypoint. It then presses F7 and Shift+F7, ticks,
 * prints what a frame drew, and finally uses the config screen and prints the saved settings. One
 * shared Minecraft instance carries the level, player, held keys and screen between steps, so the
 * order matters: the world exists before the mod starts, and ticks scan the light before a frame
 * is read.
 */
package com.peltavia.example;

import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Plays the host's part on the stand-ins: a small world, the mod loaded from fabric.mod.json, its keys
 * pressed, frames drawn and the config screen used as a player would.
 */
public final class Example {
    private static final Minecraft MC = Minecraft.getInstance();

    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().setGameDir(Path.of("run").toAbsolutePath());
        Path file = FabricLoader.getInstance().getConfigDir().resolve("peltavia.properties");
        Files.deleteIfExists(file); // each run starts as a first launch
        buildWorld();

        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }

        // A plain F7 turns the overlay on; a fresh settings file starts in Cross mode (mode 0), so
        // this frame draws crosses.
        press(false);
        ticks(10);
        List<MultiBufferSource.BufferSource.Vertex> vertices = MC.renderFrame().drawnVertices;
        // Each cross is two quads of four vertices, so eight vertices make one cross.
        System.out.println("Crosses drawn: " + vertices.size() / 8);
        Vec3 camera = MC.gameRenderer.getMainCamera().position();
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < vertices.size(); i += 8) {
            var v = vertices.get(i);
            String colour = String.format("#%02X%02X%02X", Math.round(v.r() * 255), Math.round(v.g() * 255), Math.round(v.b() * 255));
            if (!shown.add(colour)) continue;
            float x = 0, z = 0;
            // Vertices are relative to the camera; averaging the eight corners gives the block's
            // centre, and adding the camera position gives world coordinates.
            for (var corner : vertices.subList(i, i + 8)) {
                x += corner.position().x() / 8;
                z += corner.position().z() / 8;
            }
            // The y printed is the cross's height: the floor top 64 plus the configured offset.
            System.out.printf("  e.g. a cross on block (%d, %.3f, %d) in %s%n", (int) Math.floor(x + camera.x),
                    v.position().y() + camera.y, (int) Math.floor(z + camera.z), colour);
        }

        // Shift+F7 moves from Cross to Minimal, which draws numbers instead of crosses.
        press(true);
        ticks(10);
        List<MultiBufferSource.BufferSource.Text> texts = MC.renderFrame().drawnTexts;
        System.out.println("Numbers drawn: " + texts.size());
        for (var t : texts) {
            if (shown.add(t.text() + t.argb())) {
                System.out.printf("  e.g. %s at (%.2f, %.3f, %.2f) in #%08X%n", t.text(), t.position().x() + camera.x,
                        t.position().y() + camera.y, t.position().z() + camera.z, t.argb());
            }
        }

        var screens = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class);
        MC.setScreen(screens.get(0).getModConfigScreenFactory().create(null));
        List<AbstractWidget> widgets = MC.screen.children();
        // Index 1 is the render radius slider, whose value runs from 0 to 1 across the radius
        // range; a value of 1 gives 512.
        AbstractSliderButton radius = (AbstractSliderButton) widgets.get(1);
        radius.setValue(0.25);
        System.out.println("Config screen: " + radius.getMessage().getString() + ", pressing Done");
        ((Button) widgets.get(widgets.size() - 1)).onPress();
        // Pressing the last widget, the Done button, wrote the file that is read back here.
        System.out.println("Saved " + file + ":");
        System.out.print(Files.readString(file));
    }

    /**
     * A stone floor at y 63 across two chunks: torch-lit at x 0-7, dark at x 8-15, open night sky at
     * x 16-31. The player stands on it.
     */
    private static void buildWorld() {
        Level level = new Level(-64, 319);
        // Going by the light tests, sky light 15 shows as 15 - 11 = 4 but stays yellow, because
        // the colour uses the undarkened value.
        level.skyDarken = 11;
        BlockState stone = new BlockState(true, true, VoxelShape.FULL_BLOCK, FluidState.EMPTY);
        for (int x = 0; x < 32; x++) {
            for (int z = 0; z < 16; z++) {
                level.setBlock(new BlockPos(x, 63, z), stone);
                // Light is set on the air above the floor, where the scan reads it: block light 12
                // for x 0-7 and sky light 15 for x 16-31.
                level.setLight(new BlockPos(x, 64, z), x < 8 ? 12 : 0, x >= 16 ? 15 : 0);
            }
        }
        MC.level = level;
        MC.player = new LocalPlayer(12.5, 64, 8.5);
    }

    private static void press(boolean shift) {
        // Shift is held only through the window's key set, which is read while the F7 click is
        // handled.
        if (shift) MC.getWindow().heldKeys.add(InputConstants.KEY_LSHIFT);
        KeyMapping.click(InputConstants.KEY_F7);
        // One tick handles the queued click; the keys are cleared afterwards so shift does not
        // stay held into later ticks.
        ticks(1);
        MC.getWindow().heldKeys.clear();
        System.out.println((shift ? "Shift+F7" : "F7") + " -> action bar: " + MC.player.getOverlayMessage().getString());
    }

    private static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            MC.tick();
        }
    }
}
