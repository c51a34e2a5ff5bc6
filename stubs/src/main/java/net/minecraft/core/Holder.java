// Stand-in for Minecraft 1.21.1 / NeoForge 21.1 (not the game): a reference to a registered value.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    // NeoForge: the holder a registry hands out for this entry; plain holders are their own.
    default Holder<T> getDelegate() {
        return this;
    }

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
    }
}
