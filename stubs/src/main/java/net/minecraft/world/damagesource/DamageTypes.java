// Stand-in for Minecraft 1.21.1 (not the game): the keys of the vanilla damage types.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("damage_type"));
    ResourceKey<DamageType> IN_FIRE = create("in_fire");
    ResourceKey<DamageType> ON_FIRE = create("on_fire");
    ResourceKey<DamageType> DROWN = create("drown");
    ResourceKey<DamageType> CACTUS = create("cactus");
    ResourceKey<DamageType> INDIRECT_MAGIC = create("indirect_magic");
    ResourceKey<DamageType> MAGIC = create("magic");
    ResourceKey<DamageType> EXPLOSION = create("explosion");
    ResourceKey<DamageType> PLAYER_EXPLOSION = create("player_explosion");
    ResourceKey<DamageType> LIGHTNING_BOLT = create("lightning_bolt");
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = create("fell_out_of_world");
    ResourceKey<DamageType> GENERIC = create("generic");
    ResourceKey<DamageType> GENERIC_KILL = create("generic_kill");
    ResourceKey<DamageType> MOB_ATTACK = create("mob_attack");
    ResourceKey<DamageType> PLAYER_ATTACK = create("player_attack");
    ResourceKey<DamageType> THROWN = create("thrown");
    ResourceKey<DamageType> FALL = create("fall");

    private static ResourceKey<DamageType> create(String name) {
        return new ResourceKey<>(REGISTRY.location(), ResourceLocation.withDefaultNamespace(name));
    }
}
