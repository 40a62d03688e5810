/*
 * Config screen with a mode button, three sliders and reset and done buttons stacked in one
 * centred column. The mode button writes to the config at once. The sliders only hold their
 * positions until onClose copies them into the config, calls PeltaViaClient.onConfigChanged and
 * returns to the parent screen. Reset restores the defaults and rebuilds the widgets from the
 * config.
 */
package com.peltavia.screen;

import com.peltavia.PeltaViaClient;
import com.peltavia.config.OverlayConfig;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * In-game configuration GUI for Light Level Overlay.
 */
public class OverlayConfigScreen extends Screen {

    private final Screen parent;
    private final OverlayConfig config;

    private RadiusSlider radiusSlider;
    private ThresholdSlider thresholdSlider;
    private ChunksPerTickSlider chunksSlider;

    public OverlayConfigScreen(Screen parent) {
        super(Component.translatable("peltavia.config.title"));
        this.parent = parent;
        // The screen edits the config object fetched here for its whole life.
        this.config = PeltaViaClient.getConfig();
    }

    /**
     * rebuildWidgets calls this again, which recreates every widget and replaces the slider
     * fields. Rows start at a quarter of the height and sit 24 pixels apart. Row 4 is left empty,
     * and Done sits 8 pixels lower still, at startY + 152.
     */
    @Override
    protected void init() {
        int centerX = this.width / 2;
        int startY = this.height / 4;
        int buttonWidth = 200;
        int buttonHeight = 20;
        int spacing = 24;

        // Mode switch button
        this.addRenderableWidget(Button.builder(
                getModeButtonText(),
                button -> {
                    // Cycles CROSS → MINIMAL → STANDARD → ADVANCED → CROSS and takes effect at
                    // once, then relabels this button.
                    config.setMode(config.getMode().next());
                    button.setMessage(getModeButtonText());
                }
        ).bounds(centerX - buttonWidth / 2, startY, buttonWidth, buttonHeight).build());

        // Render radius slider
        radiusSlider = new RadiusSlider(
                centerX - buttonWidth / 2, startY + spacing,
                buttonWidth, buttonHeight,
                config.getRenderRadius()
        );
        this.addRenderableWidget(radiusSlider);

        // Light threshold slider
        thresholdSlider = new ThresholdSlider(
                centerX - buttonWidth / 2, startY + spacing * 2,
                buttonWidth, buttonHeight,
                config.getLightThreshold()
        );
        this.addRenderableWidget(thresholdSlider);

        // Chunks per tick slider
        chunksSlider = new ChunksPerTickSlider(
                centerX - buttonWidth / 2, startY + spacing * 3,
                buttonWidth, buttonHeight,
                config.getChunksPerTick()
        );
        this.addRenderableWidget(chunksSlider);

        // Reset defaults button
        this.addRenderableWidget(Button.builder(
                Component.translatable("peltavia.config.reset"),
                button -> {
                    config.resetDefaults();
                    // Rebuilding loads the reset values into new sliders, so any slider moves not
                    // yet saved are discarded.
                    this.rebuildWidgets();
                }
        ).bounds(centerX - buttonWidth / 2, startY + spacing * 5, buttonWidth, buttonHeight).build());

        // Done button
        this.addRenderableWidget(Button.builder(
                CommonComponents.GUI_DONE,
                button -> this.onClose()
        ).bounds(centerX - buttonWidth / 2, startY + spacing * 6 + 8, buttonWidth, buttonHeight).build());
    }

    private Component getModeButtonText() {
        return Component.translatable("peltavia.config.mode")
                .append(": ")
                .append(Component.translatable(config.getMode().getTranslationKey()));
    }

    /**
     * All three slider values are stored before onConfigChanged runs, and only then does control
     * return to the parent screen.
     */
    @Override
    public void onClose() {
        // Save slider values before closing
        config.setRenderRadius(radiusSlider.getIntValue());
        config.setLightThreshold(thresholdSlider.getIntValue());
        config.setChunksPerTick(chunksSlider.getIntValue());
        PeltaViaClient.onConfigChanged();
        this.minecraft.setScreen(parent);
    }

    /** Slider widget for render radius (4-512). */
    private static class RadiusSlider extends AbstractSliderButton {
        private static final int MIN = 4;
        private static final int MAX = 512;

        /**
         * Maps the integer onto the slider's 0–1 position: a radius of 64 gives (64 - 4) / 508 ≈
         * 0.118.
         */
        public RadiusSlider(int x, int y, int width, int height, int currentValue) {
            super(x, y, width, height,
                    Component.translatable("peltavia.config.render_radius")
                            .append(": " + currentValue),
                    (currentValue - MIN) / (double) (MAX - MIN));
        }

        /**
         * Inverts the constructor's mapping and rounds to the nearest whole step: 0.118 × 508 ≈
         * 60, so 4 + 60 = 64.
         */
        public int getIntValue() {
            return MIN + (int) Math.round(this.value * (MAX - MIN));
        }

        @Override
        protected void updateMessage() {
            this.setMessage(Component.translatable("peltavia.config.render_radius")
                    .append(": " + getIntValue()));
        }

        /**
         * Left empty because onClose reads getIntValue, so moving the slider only changes its
         * label and position.
         */
        @Override
        protected void applyValue() {
            // Value is read on close, no immediate application
        }
    }

    /** Slider widget for light threshold (1-15). */
    private static class ThresholdSlider extends AbstractSliderButton {
        private static final int MIN = 1;
        private static final int MAX = 15;

        /**
         * A threshold of 8 maps to (8 - 1) / 14 = 0.5 and back to 1 + round(7) = 8.
         */
        public ThresholdSlider(int x, int y, int width, int height, int currentValue) {
            super(x, y, width, height,
                    Component.translatable("peltavia.config.light_threshold")
                            .append(": " + currentValue),
                    (currentValue - MIN) / (double) (MAX - MIN));
        }

        public int getIntValue() {
            return MIN + (int) Math.round(this.value * (MAX - MIN));
        }

        @Override
        protected void updateMessage() {
            this.setMessage(Component.translatable("peltavia.config.light_threshold")
                    .append(": " + getIntValue()));
        }

        @Override
        protected void applyValue() {
            // Value is read on close
        }
    }

    /** Slider widget for chunks per tick (1-16). */
    private static class ChunksPerTickSlider extends AbstractSliderButton {
        private static final int MIN = 1;
        private static final int MAX = 16;

        /**
         * The 15 steps put 16 chunks at position 1.0 and 1 chunk at 0.0.
         */
        public ChunksPerTickSlider(int x, int y, int width, int height, int currentValue) {
            super(x, y, width, height,
                    Component.translatable("peltavia.config.chunks_per_tick")
                            .append(": " + currentValue),
                    (currentValue - MIN) / (double) (MAX - MIN));
        }

        /**
         * Position 0.5 gives 1 + round(7.5) = 9, because Math.round rounds halves up.
         */
        public int getIntValue() {
            return MIN + (int) Math.round(this.value * (MAX - MIN));
        }

        @Override
        protected void updateMessage() {
            this.setMessage(Component.translatable("peltavia.config.chunks_per_tick")
                    .append(": " + getIntValue()));
        }

        @Override
        protected void applyValue() {
            // Value is read on close
        }
    }
}
