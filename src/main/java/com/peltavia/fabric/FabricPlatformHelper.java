/*
 * Answers platform queries for Fabric: config files go in the Fabric loader's config directory,
 * and the platform checks report Fabric, not NeoForge.
 */
package com.peltavia.fabric;

import com.peltavia.platform.PlatformHelperService;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Fabric implementation of the platform services, registered in META-INF/services.
 */
public class FabricPlatformHelper implements PlatformHelperService {

    @Override
    public Path getConfigDir() {
        return FabricLoader.getInstance().getConfigDir();
    }

    @Override
    public boolean isFabric() {
        return true;
    }

    @Override
    public boolean isNeoForge() {
        return false;
    }
}
