// Stand-in for NeoForge 21.1 (not the loader): posted on the mod bus when a creative tab's contents are built.
package net.neoforged.neoforge.event;

import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    /**
     * The tab is ignored and nothing can be added, unlike NeoForge, where entries are added
     * through accept.
     */
    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab) {
    }
}
