package com.peltavia.fabric;

import com.peltavia.screen.OverlayConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Hands Mod Menu the factory of the overlay's config screen, opened over the parent screen.
 */
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return OverlayConfigScreen::new;
    }
}
