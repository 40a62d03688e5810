package com.peltavia.fabric;

/**
 * Declares no fields or methods, so it adds no behavior itself.
 */
public class ModMenuIntegration {
}
