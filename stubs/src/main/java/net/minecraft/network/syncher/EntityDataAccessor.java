// Stand-in for Minecraft 1.21.1 (not the game): the key of one synced value of an entity class.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
