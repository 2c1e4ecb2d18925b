// NeoForge stand-in: a config spec.
package net.neoforged.neoforge.common;

public class ModConfigSpec {
    public static class Builder {
        /**
         * Returns an empty spec here; NeoForge builds it from the values defined on the builder.
         */
        public ModConfigSpec build() {
            return new ModConfigSpec();
        }
    }
}
