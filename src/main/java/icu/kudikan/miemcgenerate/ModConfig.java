/*
 * Builds the startup config spec once, in the static initializer; the constructor adds no entries
 * to the builder before build is called.
 */
package icu.kudikan.miemcgenerate;

import icu.kudikan.miemcgenerate.util.ConfigBuilder;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ModConfig {
    public static final ModConfig INSTANCE;

    static {
        final ConfigBuilder builder = new ConfigBuilder();
        INSTANCE = new ModConfig(builder);
        SPEC = builder.build();
    }

    public static final ModConfigSpec SPEC;

    private ModConfig(ConfigBuilder builder) {

    }
}
