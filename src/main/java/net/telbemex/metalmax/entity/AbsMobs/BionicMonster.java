package net.telbemex.metalmax.entity.AbsMobs;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Living counterpart of MachineMonster: flesh-and-blood mobs that take damage, effects and air as
 * vanilla mobs do.
 */
public abstract class BionicMonster extends AbsModMonster {

    /**
     * Adds nothing over AbsModMonster; it only groups the living mobs apart from machines.
     */
    protected BionicMonster(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }
}
