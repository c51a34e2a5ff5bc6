// Stand-in for Minecraft 1.21.1 (not the game): the type of a synced value.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default EntityDataAccessor<T> createAccessor(int id) {
        return new EntityDataAccessor<>(id, this);
    }
}
