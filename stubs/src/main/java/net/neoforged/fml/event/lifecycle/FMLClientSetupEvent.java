// Stand-in for NeoForge 21.1 (not the loader): posted on the mod bus during loading.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
}
