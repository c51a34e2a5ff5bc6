// Stand-in for Minecraft 1.21.1 (not the game): villagers and traders, only as a target class.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends PathfinderMob {
    protected AbstractVillager(EntityType<? extends AbstractVillager> entityType, Level level) {
        super(entityType, level);
    }
}
