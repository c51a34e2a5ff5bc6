// Stand-in for Minecraft 1.21.1 (not the game): the vanilla animals, only as a target class.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class Animal extends PathfinderMob {
    protected Animal(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
    }
}
