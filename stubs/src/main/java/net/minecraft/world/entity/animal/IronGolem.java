// Stand-in for Minecraft 1.21.1 (not the game): the iron golem, only as a target class.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class IronGolem extends PathfinderMob {
    public IronGolem(EntityType<? extends IronGolem> entityType, Level level) {
        super(entityType, level);
    }
}
