// Stand-in for NeoForge 21.1 (not the loader): a config spec the loader can fill from a file.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

public interface IConfigSpec {
    void acceptConfig(UnmodifiableConfig data);
}
