// Stand-in for NeoForge 21.1 (not the loader): the config kinds; a COMMON one is read as <modid>-common.toml.
package net.neoforged.fml.config;

public class ModConfig {
    /**
     * Only COMMON exists here; NeoForge also has CLIENT and SERVER.
     */
    public enum Type {
        COMMON;

        public String extension() {
            return name().toLowerCase();
        }
    }
}
