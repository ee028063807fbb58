// Stand-in for Minecraft's registries: ids mapped to values, in registration order.
package net.minecraft.core;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new LinkedHashMap<>();
    private final Function<T, Holder.Reference<T>> intrusiveHolder;

    /** The function hands back the holder a value carries itself (items), or null for one made here. */
    public Registry(ResourceKey<? extends Registry<T>> key, Function<T, Holder.Reference<T>> intrusiveHolder) {
        this.key = key;
        this.intrusiveHolder = intrusiveHolder;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * Registration stays open at any time here, unlike Minecraft, which freezes its built-in
     * registries after bootstrap.
     */
    public static <T, V extends T> V register(Registry<T> registry, ResourceLocation id, V value) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        Holder.Reference<T> holder = registry.intrusiveHolder != null ? registry.intrusiveHolder.apply(value) : null;
        if (holder == null) holder = new Holder.Reference<>(null, value);
        holder.bindKey(ResourceKey.create(registry.key, id));
        registry.byId.put(id, holder);
        registry.byValue.put(value, holder);
        return value;
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return getHolder(id).map(Holder::value);
    }

    public T get(ResourceLocation id) {
        return getOptional(id).orElse(null);
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().location();
    }

    public Collection<T> values() {
        return Collections.unmodifiableCollection(byValue.keySet());
    }
}
