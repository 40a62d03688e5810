package com.peltavia.platform;

import java.nio.file.Path;

/**
 * Abstraction over platform-specific APIs (Fabric vs NeoForge).
 * Discovered via Java ServiceLoader (SPI).
 */
public interface PlatformHelperService {

    /**
     * Returns the game's config directory (e.g. .minecraft/config/).
     */
    Path getConfigDir();

    /**
     * Returns true if the mod is running on Fabric.
     */
    boolean isFabric();

    /**
     * Returns true if the mod is running on NeoForge.
     */
    boolean isNeoForge();
}
