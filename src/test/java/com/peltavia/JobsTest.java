/*
 * Drives the mod the way a player would and checks each job from outside: settings load, the F7
 * toggle, Shift+F7 mode cycling with saving, the light scan, both renderers and the config screen.
 * All tests share one static game, world and mod, so each one forces the overlay state and mode it
 * needs through setOverlay and setMode instead of assuming them. The ordering keeps the load test
 * first, before any test rewrites the radius, and the screen test last, because it saves 512 and
 * then the defaults. Tests without @Order run between these two under JUnit's default order.
 */
package com.peltavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.peltavia.data.LightDataEntry;
import com.peltavia.mode.OverlayColor;
import com.peltavia.mode.OverlayMode;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Each job as the host runs it: the mod loaded from fabric.mod.json, keys pressed, ticks and frames
 * fired. The world is a stone floor at y 63, x 0-31 and z 0-15: torch-lit (block light 12) at x 0-7,
 * dark at x 8-15, open sky (15, darkened by 4) at x 16-31. The settings file starts with a render
 * radius of 24, which reaches the whole floor.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JobsTest {
    /**
     * Floor blocks per strip: 8 x 16 torch-lit, 8 x 16 dark and 16 x 16 under open sky, 512 in
     * all.
     */
    static final long LIT = 128, DARK = 128, SKY = 256;
    static final Minecraft MC = Minecraft.getInstance();
    static Path settings;

    @BeforeAll
    static void startGame() throws IOException {
        FabricLoader.getInstance().setGameDir(Files.createTempDirectory("peltavia"));
        settings = FabricLoader.getInstance().getConfigDir().resolve("peltavia.properties");
        Files.createDirectories(settings.getParent());
        // Written before the mod starts so that its load reads radius 24 instead of the default.
        Files.writeString(settings, "renderRadius=24\n");
        Level level = new Level(-64, 319);
        // With darkening 4, open-sky blocks show 15 - 4 = 11.
        level.skyDarken = 4;
        BlockState stone = new BlockState(true, true, VoxelShape.FULL_BLOCK, FluidState.EMPTY);
        for (int x = 0; x < 32; x++) {
            for (int z = 0; z < 16; z++) {
                level.setBlock(new BlockPos(x, 63, z), stone);
                level.setLight(new BlockPos(x, 64, z), x < 8 ? 12 : 0, x < 16 ? 0 : 15);
            }
        }
        MC.level = level;
        MC.player = new LocalPlayer(12.5, 64, 8.5);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
    }

    @Test
    @Order(1)
    void loadReadsTheSettingsIntoTheCacheAndRegistersTheKeyAndTickHook() {
        // The overlay must be on for ticks to scan; ten ticks fill the cache.
        setOverlay(true);
        ticks(10);
        // x 31 is 19 blocks away: only the loaded radius of 24 reaches it.
        assertTrue(visible().stream().anyMatch(e -> e.pos().getX() == 31));
    }

    @Test
    void f7TogglesTheOverlayAndTurningItOffClearsTheCache() {
        setOverlay(false);
        press(false);
        assertEquals("Light level overlay enabled", actionBar());
        ticks(10);
        // All 512 floor blocks are recorded, because the loaded radius covers the whole floor.
        assertEquals(LIT + DARK + SKY, visible().size());
        press(false);
        assertEquals("Light level overlay disabled", actionBar());
        // Turning the overlay off clears the cache, so nothing stays visible.
        assertEquals(List.of(), visible());
    }

    @Test
    void shiftF7CyclesTheModeAndSavesIt() throws IOException {
        setMode(OverlayMode.CROSS);
        // From Cross, one Shift+F7 gives Minimal, which is saved as its ordinal 1.
        press(true);
        assertEquals(OverlayMode.MINIMAL, PeltaViaClient.getConfig().getMode());
        assertEquals("Overlay mode: Minimal", actionBar());
        assertTrue(Files.readString(settings).contains("mode=1"));
    }

    @Test
    void scanRecordsEachSpawnableBlockWithItsLightAndColour() {
        setOverlay(true);
        ticks(10);
        Map<BlockPos, LightDataEntry> byPos = visible().stream().collect(Collectors.toMap(LightDataEntry::pos, e -> e));
        assertEquals(LIT + DARK + SKY, byPos.size());
        // The entry values are position, block light, sky light, shown level and colour: the torch
        // strip is green at 12, the dark strip red at 0, and the open sky yellow, with 15 darkened
        // by 4 to 11.
        assertEquals(new LightDataEntry(new BlockPos(2, 64, 8), 12, 0, 12, OverlayColor.GREEN), byPos.get(new BlockPos(2, 64, 8)));
        assertEquals(new LightDataEntry(new BlockPos(10, 64, 8), 0, 0, 0, OverlayColor.RED), byPos.get(new BlockPos(10, 64, 8)));
        assertEquals(new LightDataEntry(new BlockPos(20, 64, 8), 0, 15, 11, OverlayColor.YELLOW), byPos.get(new BlockPos(20, 64, 8)));
    }

    @Test
    void crossModeDrawsRedAndYellowCrosses() {
        setOverlay(true);
        setMode(OverlayMode.CROSS);
        ticks(10);
        // Cross mode hides green, so only the red dark blocks and the yellow sky blocks draw,
        // eight vertices each: 128 x 8 and 256 x 8, grouped by red channel.
        assertEquals(Map.of(OverlayColor.RED.r(), DARK * 8, OverlayColor.YELLOW.r(), SKY * 8),
                MC.renderFrame().drawnVertices.stream().collect(Collectors.groupingBy(v -> v.r(), Collectors.counting())));
    }

    @Test
    void numberModesDrawEachShownLevelInTheModesColour() {
        setOverlay(true);
        String red = "/" + OverlayColor.RED.argb(), green = "/" + OverlayColor.GREEN.argb(), yellow = "/" + OverlayColor.YELLOW.argb();
        // Minimal draws only levels under the threshold of 8, so only the dark 0s appear.
        assertEquals(Map.of("0" + red, DARK), numbers(OverlayMode.MINIMAL));
        // Standard draws every level and colours it by threshold alone, so sky 11 is green.
        assertEquals(Map.of("0" + red, DARK, "12" + green, LIT, "11" + green, SKY), numbers(OverlayMode.STANDARD));
        // Advanced keeps each entry's own colour, so sky 11 stays yellow.
        assertEquals(Map.of("0" + red, DARK, "12" + green, LIT, "11" + yellow, SKY), numbers(OverlayMode.ADVANCED));
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void modMenuScreenSavesAndAppliesOnDoneAndResetsOnEscape() throws IOException {
        setOverlay(true);
        setMode(OverlayMode.CROSS);
        // An empty anonymous screen acts as the parent, so the test can check that Done and Escape
        // return to it.
        Screen parent = new Screen(Component.literal("Mods")) { };
        var factory = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory();
        MC.setScreen(factory.create(parent));
        List<AbstractWidget> widgets = MC.screen.children();
        // Widget 1 shows the radius of 24 that was loaded at startup.
        assertEquals("Render Radius: 24", widgets.get(1).getMessage().getString());
        ((Button) widgets.get(0)).onPress();
        // Widget 0 cycles the mode, here from Cross to Minimal.
        assertEquals("Mode: Minimal", widgets.get(0).getMessage().getString());
        ((AbstractSliderButton) widgets.get(1)).setValue(1);
        ((Button) widgets.get(5)).onPress();
        assertSame(parent, MC.screen);
        // A slider value of 1 is the largest radius, 512.
        assertTrue(Files.readString(settings).contains("renderRadius=512"));
        assertTrue(Files.readString(settings).contains("mode=1"));
        ticks(2);
        MC.player = new LocalPlayer(-20.5, 64, 8.5);
        // From x -20.5, x 31 lies about 51 blocks away, beyond 24 but within 512, so the cache
        // uses the new radius.
        assertTrue(visible().stream().anyMatch(e -> e.pos().getX() == 31));

        // A second screen is left through widget 4 and then Escape; afterwards the file holds the
        // defaults again, radius 16 and mode 0.
        MC.setScreen(factory.create(parent));
        ((Button) MC.screen.children().get(4)).onPress();
        MC.screen.keyPressed(Screen.KEY_ESCAPE);
        assertSame(parent, MC.screen);
        assertTrue(Files.readString(settings).contains("renderRadius=16"));
        assertTrue(Files.readString(settings).contains("mode=0"));
        MC.player = new LocalPlayer(12.5, 64, 8.5);
    }

    static Map<String, Long> numbers(OverlayMode mode) {
        setMode(mode);
        ticks(10);
        return MC.renderFrame().drawnTexts.stream()
                .collect(Collectors.groupingBy(t -> t.text() + "/" + t.argb(), Collectors.counting()));
    }

    static List<LightDataEntry> visible() {
        // Queries the cache from the centre of the player's block at y 64, the height of the floor
        // top.
        return PeltaViaClient.getCache().getVisibleEntries(MC.player.getBlockX() + 0.5, 64, MC.player.getBlockZ() + 0.5);
    }

    static String actionBar() {
        return MC.player.getOverlayMessage().getString();
    }

    static void press(boolean shift) {
        if (shift) MC.getWindow().heldKeys.add(InputConstants.KEY_LSHIFT);
        KeyMapping.click(InputConstants.KEY_F7);
        // One tick handles the queued F7 click while shift is still held; clearing the keys
        // afterwards keeps later ticks unshifted.
        MC.tick();
        MC.getWindow().heldKeys.clear();
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) MC.tick();
    }

    static void setOverlay(boolean on) {
        // F7 toggles, so it is pressed only when the current state differs from the one wanted.
        if (PeltaViaClient.isOverlayEnabled() != on) press(false);
    }

    static void setMode(OverlayMode mode) {
        // Four presses cover the full cycle of four modes, so any mode is reached; the loop stops
        // as soon as the mode matches.
        for (int i = 0; i < 4 && PeltaViaClient.getConfig().getMode() != mode; i++) press(true);
    }
}
