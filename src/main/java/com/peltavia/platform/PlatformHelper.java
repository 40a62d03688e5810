/*
 * Static facade that passes config-directory and loader queries on to a single platform service
 * found through Java's ServiceLoader.
 */
package com.peltavia.platform;

import java.nio.file.Path;
import java.util.ServiceLoader;

/**
 * Facade for all platform-specific operations.
 * Discovers the loader-specific implementation via Java SPI.
 */
public final class PlatformHelper {

    /**
     * Resolved once, when the class initializes, by taking the first registered provider. With no
     * provider the exception aborts class initialization, so the first call to any method here
     * fails.
     */
    private static final PlatformHelperService INSTANCE = ServiceLoader.load(PlatformHelperService.class)
            .findFirst()
            .orElseThrow(() -> new RuntimeException(
                    "No PlatformHelperService implementation found! Ensure the platform module includes META-INF/services."));

    private PlatformHelper() {}

    public static Path getConfigDir() {
        return INSTANCE.getConfigDir();
    }

    public static boolean isFabric() {
        return INSTANCE.isFabric();
    }

    public static boolean isNeoForge() {
        return INSTANCE.isNeoForge();
    }
}
