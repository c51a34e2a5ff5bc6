// Stand-in for NeoForge 21.1 (not the loader): a handle to an entry that exists only once its registry has fired.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceLocation id;
    private R value;

    protected DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    void bind(R value) {
        this.value = value;
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) value();
    }

    @Override
    public R value() {
        if (value == null) {
            throw new NullPointerException("Trying to access unbound value: " + id);
        }
        return value;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
