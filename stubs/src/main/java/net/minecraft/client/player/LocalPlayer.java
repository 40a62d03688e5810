// Stand-in for Minecraft's local player: a position, and the action bar's last message.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer {
    private static final double EYE_HEIGHT = 1.62;

    private final double x, y, z;
    private Component overlayMessage;

    public LocalPlayer(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    /**
     * Eye height is fixed at 1.62 here, while in Minecraft it follows the pose and is lower when
     * crouching or swimming.
     */
    public Vec3 getEyePosition() {
        return new Vec3(x, y + EYE_HEIGHT, z);
    }

    public void sendOverlayMessage(Component message) {
        overlayMessage = message;
    }

    /** What the action bar shows. */
    public Component getOverlayMessage() {
        return overlayMessage;
    }
}
