// Stand-in for Minecraft 1.21.1 (not the game): an entity kind: its factory and hitbox size.
package net.minecraft.world.entity;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;

public class EntityType<T extends Entity> implements EntityTypeTest<Entity, T> {
    public static final EntityType<Player> PLAYER =
            new EntityType<>((type, level) -> null, MobCategory.MISC, 0.6F, 1.8F, false, "player");

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final String name;

    /**
     * The mob category and the canSummon flag are dropped here, whereas the game's EntityType
     * keeps both for spawning and summon rules.
     */
    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, boolean canSummon, String name) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.name = name;
    }

    @Nullable
    public T create(Level level) {
        return factory.create(this, level);
    }

    // Creates the entity standing on top of the given block's position and adds it to the level.
    @Nullable
    public T spawn(ServerLevel level, BlockPos pos, MobSpawnType spawnType) {
        T entity = create(level);
        if (entity == null) {
            return null;
        }
        // The spawn type is ignored and a Mob's finalizeSpawn is never called, whereas the game
        // runs finalizeSpawn before adding the new entity.
        entity.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.random.nextFloat() * 360.0F, 0.0F);
        if (entity instanceof Mob mob) {
            mob.yHeadRot = mob.getYRot();
            mob.yBodyRot = mob.getYRot();
        }
        level.addFreshEntity(entity);
        return entity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T tryCast(Entity entity) {
        return entity.getType() == this ? (T) entity : null;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return key != null ? key.getPath() : name;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> entityType, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;
        private boolean canSummon = true;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> noSummon() {
            this.canSummon = false;
            return this;
        }

        public EntityType<T> build(String name) {
            return new EntityType<>(factory, category, width, height, canSummon, name);
        }
    }
}
