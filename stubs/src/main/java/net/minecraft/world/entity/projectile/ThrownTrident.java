// Stand-in for Minecraft 1.21.1 (not the game): a thrown trident, only as a projectile class.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Abstract here, unlike Minecraft's concrete ThrownTrident.
 */
public abstract class ThrownTrident extends AbstractArrow {
    public ThrownTrident(EntityType<? extends ThrownTrident> entityType, Level level) {
        super(entityType, level);
    }
}
