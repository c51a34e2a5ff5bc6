// Stand-in for Minecraft 1.21.1 / NeoForge 21.1 (not the game): the attribute suppliers given per entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    // Filled from EntityAttributeCreationEvent by the loader.
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new LinkedHashMap<>();
    private static final AttributeSupplier PLAYER = Player.createAttributes().build();

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = type == EntityType.PLAYER ? PLAYER : SUPPLIERS.get(type);
        if (supplier == null) {
            throw new IllegalStateException("No attributes for entity type " + type);
        }
        return supplier;
    }
}
