// Stand-in for NeoForge 21.1 (not the loader): entries made by their suppliers when their registry's RegisterEvent fires.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean registered;

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry.key(), namespace);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
        return new DeferredRegister<>(key, namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        return add(new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name)), supplier);
    }

    protected <I extends T, H extends DeferredHolder<T, I>> H add(H holder, Supplier<? extends I> supplier) {
        // Already true once register(IEventBus) has run, so entries are refused before
        // RegisterEvent fires, unlike NeoForge, which accepts them until the event is seen.
        if (registered) {
            throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        }
        // Holders here compare by identity, so a repeated name is not caught, unlike NeoForge,
        // where holders with the same key are equal and this throws.
        if (entries.putIfAbsent(holder, supplier) != null) {
            throw new IllegalArgumentException("Duplicate registration " + holder.getId());
        }
        return holder;
    }

    public void register(IEventBus bus) {
        if (registered) {
            throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        }
        registered = true;
        bus.addListener(RegisterEvent.class, this::addEntries);
    }

    @SuppressWarnings("unchecked")
    private void addEntries(RegisterEvent event) {
        if (!event.getRegistry().key().equals(registryKey)) {
            return;
        }
        Registry<T> registry = (Registry<T>) event.getRegistry();
        entries.forEach((holder, supplier) -> {
            T value = supplier.get();
            registry.register(holder.getId(), value);
            holder.bind(value);
        });
    }

    public String getNamespace() {
        return namespace;
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(BuiltInRegistries.ITEM.key(), namespace);
        }

        @Override
        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> supplier) {
            return add(new DeferredItem<>(ResourceLocation.fromNamespaceAndPath(getNamespace(), name)), supplier);
        }
    }
}
