// Stand-in for Minecraft's HolderLookup: the registry access handed to NBT (de)serialization.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
        /** The built-in registries; this stand-in has no data-driven ones. */
        Provider BUILT_IN = new Provider() {
        };
    }
}
