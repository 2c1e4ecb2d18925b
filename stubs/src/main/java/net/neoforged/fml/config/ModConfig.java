// NeoForge stand-in: the kinds of mod config.
package net.neoforged.fml.config;

public class ModConfig {
    /**
     * Only STARTUP; NeoForge also has COMMON, CLIENT and SERVER.
     */
    public enum Type {
        STARTUP
    }
}
