// Stand-in for Minecraft's slider: a value from 0 to 1 that the player moves.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(message);
        this.value = value;
    }

    /** Host side: the player drags the slider to a point from 0 to 1. */
    public void setValue(double value) {
        double old = this.value;
        this.value = Math.max(0, Math.min(1, value));
        if (old != this.value) {
            applyValue();
            updateMessage();
        }
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();
}
