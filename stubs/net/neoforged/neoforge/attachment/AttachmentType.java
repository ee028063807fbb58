// Stand-in for NeoForge's AttachmentType: how to make, save and sync data attached to an entity.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.common.util.INBTSerializable;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValueSupplier;
    private final boolean serializable;
    private final StreamCodec<? super RegistryFriendlyByteBuf, T> syncCodec;

    private AttachmentType(Builder<T> builder) {
        this.defaultValueSupplier = builder.defaultValueSupplier;
        this.serializable = builder.serializable;
        this.syncCodec = builder.syncCodec;
    }

    /**
     * The only way to start a builder in this stub, so every type built here is saved; NeoForge
     * also offers builder(Supplier) for types that are not.
     */
    public static <S extends INBTSerializable<? extends Tag>> Builder<S> serializable(Supplier<S> defaultValueSupplier) {
        Builder<S> builder = new Builder<>(defaultValueSupplier);
        builder.serializable = true;
        return builder;
    }

    public T createDefault() {
        return defaultValueSupplier.get();
    }

    /** The saved form of a value, or null when this type is not saved. */
    @SuppressWarnings("unchecked")
    public Tag write(Object value, HolderLookup.Provider provider) {
        return serializable ? ((INBTSerializable<Tag>) value).serializeNBT(provider) : null;
    }

    @SuppressWarnings("unchecked")
    public T read(Tag tag, HolderLookup.Provider provider) {
        T value = createDefault();
        ((INBTSerializable<Tag>) value).deserializeNBT(provider, tag);
        return value;
    }

    public StreamCodec<? super RegistryFriendlyByteBuf, T> syncCodec() {
        return syncCodec;
    }

    public static final class Builder<T> {
        private final Supplier<T> defaultValueSupplier;
        private boolean serializable;
        private StreamCodec<? super RegistryFriendlyByteBuf, T> syncCodec;

        private Builder(Supplier<T> defaultValueSupplier) {
            this.defaultValueSupplier = defaultValueSupplier;
        }

        public Builder<T> sync(StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
            this.syncCodec = codec;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
