// Stand-in for Minecraft 1.21.1 (not the game): one hit's type, the entity behind it and the one that struck.
package net.minecraft.world.damagesource;

import org.jetbrains.annotations.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    /**
     * Only the key is kept here; Minecraft holds the damage type, with its message id, scaling and
     * exhaustion.
     */
    private final ResourceKey<DamageType> type;
    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public boolean is(ResourceKey<DamageType> key) {
        return type.equals(key);
    }

    @Nullable
    public Entity getEntity() {
        return causingEntity;
    }

    @Nullable
    public Entity getDirectEntity() {
        return directEntity;
    }

    @Override
    public String toString() {
        return type.location().getPath() + (causingEntity != null ? " from " + causingEntity.describe() : "");
    }
}
