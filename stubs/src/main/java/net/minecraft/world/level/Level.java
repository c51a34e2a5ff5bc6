// Stand-in for Minecraft 1.21.1 (not the game): a flat world of one ground block and one light level, its entities and a log.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor {
    public final boolean isClientSide;
    // Every world starts from the same seed, so a run can be repeated.
    public final RandomSource random = RandomSource.create(0L);
    // What a player would see and hear, one line an event, each headed by its game tick.
    public final List<String> log = new ArrayList<>();
    private final Block ground;
    private final int light;
    private final int groundTop;
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;

    // The ground fills every block below groundTop, so entities stand at y = groundTop.
    protected Level(boolean isClientSide, Block ground, int light, int groundTop) {
        this.isClientSide = isClientSide;
        this.ground = ground;
        this.light = light;
        this.groundTop = groundTop;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public void log(String line) {
        log.add("[" + gameTime + "] " + line);
    }

    // Vanilla effects are known once MobEffects is loaded.
    public static String effectName(MobEffect effect) {
        ResourceLocation key = BuiltInRegistries.MOB_EFFECT.getKey(effect);
        return key != null ? key.getPath() : "effect";
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    // The ground

    public double getGroundY() {
        return groundTop;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return (pos.getY() < groundTop ? ground : Blocks.AIR).defaultBlockState();
    }

    @Override
    public int getRawBrightness(BlockPos pos, int amount) {
        // One light for all blocks here; the game takes the larger of block light and sky light
        // less amount.
        return Math.max(0, light - amount);
    }

    @Override
    public int getSeaLevel() {
        // Fixed here; the game takes it from the world generator.
        return 63;
    }

    // A ray stops where it goes into the ground.
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        if (to.y < groundTop && from.y >= groundTop) {
            double t = (from.y - groundTop) / (from.y - to.y);
            Vec3 at = from.add(to.subtract(from).scale(t));
            return new BlockHitResult(at, BlockPos.containing(at.x, groundTop - 1, at.z), false);
        }
        return new BlockHitResult(to, BlockPos.containing(to.x, to.y, to.z), true);
    }

    // Entities

    public boolean addFreshEntity(Entity entity) {
        // Always true here, even for an entity already added; the game refuses a duplicate.
        entities.add(entity);
        log(String.format("added %s at %s", entity.describe(), entity.position()));
        return true;
    }

    public List<Entity> getAllEntities() {
        return List.copyOf(entities);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.isRemoved() && clazz.isInstance(e) && e.getBoundingBox().intersects(box) && predicate.test(clazz.cast(e))) {
                found.add(clazz.cast(e));
            }
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box) {
        return getEntitiesOfClass(clazz, box, e -> true);
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && predicate.test(e));
    }

    @Override
    public <T extends Entity> List<T> getEntities(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity e : getEntitiesOfClass(Entity.class, box)) {
            T cast = test.tryCast(e);
            if (cast != null && predicate.test(cast)) {
                found.add(cast);
            }
        }
        return found;
    }

    // One game tick: every entity ticks, then the removed ones leave the level.
    public void tick() {
        gameTime++;
        for (Entity e : List.copyOf(entities)) {
            if (!e.isRemoved()) {
                e.tickCount++;
                e.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    // What players see and hear

    public void broadcastEntityEvent(Entity entity, byte state) {
    }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        log(String.format("sound %s at (%.1f, %.1f, %.1f)", sound, x, y, z));
    }

    /**
     * Living entities within twice the radius take up to 7 times the diameter in damage, falling
     * off with distance, and are thrown away from the centre; no block breaks in this world.
     */
    public void explode(@Nullable Entity source, double x, double y, double z, float radius,
                             ExplosionInteraction interaction) {
        Vec3 center = new Vec3(x, y, z);
        log(String.format("explosion at %s power %.1f by %s", center, radius, source == null ? "nothing" : source.describe()));
        float diameter = radius * 2.0F;
        for (LivingEntity e : getEntitiesOfClass(LivingEntity.class, new AABB(x, y, z, x, y, z).inflate(diameter + 1.0))) {
            double dist = Math.sqrt(e.distanceToSqr(center)) / diameter;
            if (dist <= 1.0 && e != source) {
                // No block gives cover here; the game scales impact by how much of the entity the
                // blast sees.
                double impact = 1.0 - dist;
                e.hurt(damageSources.explosion(source, source instanceof net.minecraft.world.entity.projectile.Projectile p ? p.getOwner() : source),
                        (float) ((impact * impact + impact) / 2.0 * 7.0 * diameter + 1.0));
                Vec3 push = e.position().subtract(center).normalize().scale(impact);
                e.setDeltaMovement(e.getDeltaMovement().add(push));
            }
        }
    }

    public enum ExplosionInteraction {
        NONE
    }
}
