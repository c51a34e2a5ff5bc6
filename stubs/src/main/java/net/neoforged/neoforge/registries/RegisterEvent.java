// Stand-in for NeoForge 21.1 (not the loader): posted on the mod bus once for each registry, in registry order.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    public Registry<?> getRegistry() {
        return registry;
    }
}
