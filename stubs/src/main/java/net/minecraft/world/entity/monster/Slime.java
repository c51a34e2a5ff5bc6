// Stand-in for Minecraft 1.21.1 (not the game): the vanilla slime, only as a target class.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Slime extends Mob {
    public Slime(EntityType<? extends Slime> entityType, Level level) {
        super(entityType, level);
    }
}
