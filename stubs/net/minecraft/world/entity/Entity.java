// Stand-in for Minecraft's Entity with NeoForge's data attachments.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Holds NeoForge data attachments per type, made on first read and saved under
 * neoforge:attachments.
 */
public abstract class Entity {
    public int tickCount;
    private final Level level;
    private final String name;
    private boolean removed;
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    protected Entity(Level level, String name) {
        this.level = level;
        this.name = name;
    }

    public Level level() {
        return level;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public MinecraftServer getServer() {
        // Always null here, where the game answers the level's server.
        return null;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> t = type.get();
        return (T) attachments.computeIfAbsent(t, k -> t.createDefault());
    }

    public <T> void setData(AttachmentType<T> type, T value) {
        attachments.put(type, value);
    }

    /** Saves the attachments that are saveable, under their registry ids, as NeoForge does. */
    public void saveAttachments(CompoundTag tag) {
        CompoundTag saved = new CompoundTag();
        attachments.forEach((type, value) -> {
            Tag data = type.write(value, HolderLookup.Provider.BUILT_IN);
            if (data != null) saved.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), data);
        });
        tag.put("neoforge:attachments", saved);
    }

    public void loadAttachments(CompoundTag tag) {
        CompoundTag saved = tag.getCompound("neoforge:attachments");
        for (String key : saved.getAllKeys()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            if (type != null) attachments.put(type, type.read(saved.get(key), HolderLookup.Provider.BUILT_IN));
        }
    }
}
