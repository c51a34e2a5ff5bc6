// Stand-in for Minecraft 1.21.1 (not the game): a boss bar; only its name is kept.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected Component name;

    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
    }

    /**
     * Progress is dropped here; Minecraft keeps it and shows it.
     */
    public void setProgress(float progress) {
    }

    public enum BossBarColor {
        RED
    }

    public enum BossBarOverlay {
        NOTCHED_20
    }
}
