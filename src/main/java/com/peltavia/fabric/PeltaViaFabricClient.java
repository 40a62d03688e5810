/*
 * Fabric client entry point: initializes the shared mod and client code, then registers the toggle
 * key and routes end-of-tick and world-render events to the shared client handlers.
 */
package com.peltavia.fabric;

import com.peltavia.PeltaVia;
import com.peltavia.PeltaViaClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;

public class PeltaViaFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        PeltaVia.init();
        PeltaViaClient.initClient();

        KeyMappingHelper.registerKeyMapping(PeltaViaClient.KEY_TOGGLE);

        ClientTickEvents.END_CLIENT_TICK.register(PeltaViaClient::onClientTick);

        // Runs after translucent terrain each frame and hands the handler the frame's pose stack,
        // the main camera's world position and the partial tick.
        LevelRenderEvents.AFTER_TRANSLUCENT_TERRAIN.register(context -> {
            var camera = Minecraft.getInstance().gameRenderer.getMainCamera();
            PeltaViaClient.onWorldRender(
                    context.poseStack(),
                    camera.position(),
                    Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(false)
            );
        });
    }
}
