// Stand-in for NeoForge 21.1 (not the loader): the loaded mod, holding its registered configs.
package net.neoforged.fml;

import java.util.EnumMap;
import java.util.Map;

import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final String modId;
    private final Map<ModConfig.Type, IConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        configs.put(type, spec);
    }

    public Map<ModConfig.Type, IConfigSpec> getConfigs() {
        return configs;
    }
}
