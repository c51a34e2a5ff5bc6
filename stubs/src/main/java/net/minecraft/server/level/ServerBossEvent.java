// Stand-in for Minecraft 1.21.1 (not the game): a boss bar shown to the players added to it.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    public void addPlayer(ServerPlayer player) {
        if (players.add(player)) {
            // Only logs here; Minecraft sends a visible bar's add packet to the player.
            player.level().log("boss bar " + name.getString() + " shown to " + player.describe());
        }
    }

    public void removePlayer(ServerPlayer player) {
        if (players.remove(player)) {
            player.level().log("boss bar " + name.getString() + " hidden from " + player.describe());
        }
    }
}
