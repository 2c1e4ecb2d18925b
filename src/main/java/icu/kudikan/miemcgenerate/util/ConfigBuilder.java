package icu.kudikan.miemcgenerate.util;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Builds the startup config spec.
 */
public class ConfigBuilder extends ModConfigSpec.Builder {
}
