// Stand-in for Minecraft 1.21.1 (not the game): the server's flat world; particles go to the log.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public ServerLevel(Block ground, int light, int groundTop) {
        super(false, ground, light, groundTop);
    }

    /**
     * Returns count here; Minecraft returns how many players the particles were sent to.
     */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                        double xDist, double yDist, double zDist, double speed) {
        log(String.format("particles %s x%d at (%.1f, %.1f, %.1f)", type, count, x, y, z));
        return count;
    }

    // Players see each entity that is in the level with them.
    @Override
    public boolean addFreshEntity(Entity entity) {
        super.addFreshEntity(entity);
        for (Entity other : getAllEntities()) {
            if (other instanceof ServerPlayer player && other != entity) {
                entity.startSeenByPlayer(player);
            } else if (entity instanceof ServerPlayer player && other != entity) {
                other.startSeenByPlayer(player);
            }
        }
        return true;
    }
}
