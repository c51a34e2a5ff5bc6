// Stand-in for NeoForge 21.1 (not the loader): collects the natural-spawn rule of entity types.
package net.neoforged.neoforge.event.entity;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;

public class RegisterSpawnPlacementsEvent extends Event {
    /**
     * Ignores the operation and always replaces the entry, unlike NeoForge, which can also AND or
     * OR predicates.
     */
    public <T extends Entity> void register(EntityType<T> entityType, @Nullable SpawnPlacementType placementType,
                                            Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate,
                                            Operation operation) {
        SpawnPlacements.DATA_BY_TYPE.put(entityType, new SpawnPlacements.Data(placementType, heightmap, predicate));
    }

    public enum Operation {
        REPLACE
    }
}
