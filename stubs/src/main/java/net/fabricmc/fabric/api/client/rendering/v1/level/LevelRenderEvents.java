// Stand-in for Fabric API's level render events.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.event.Event;

public final class LevelRenderEvents {
    public static final Event<AfterTranslucentTerrain> AFTER_TRANSLUCENT_TERRAIN =
            new Event<>(listeners -> context -> listeners.forEach(l -> l.afterTranslucentTerrain(context)));

    private LevelRenderEvents() {
    }

    public interface AfterTranslucentTerrain {
        void afterTranslucentTerrain(Context context);
    }

    public interface Context {
        PoseStack poseStack();
    }
}
