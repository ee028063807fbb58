// Stand-in for Minecraft's list NBT tag.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ListTag implements Tag {
    private final List<Tag> items = new ArrayList<>();

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    /**
     * Accepts a tag of any type, unlike Minecraft, which rejects a mismatched element.
     */
    public boolean add(Tag tag) {
        return items.add(tag);
    }

    public int size() {
        return items.size();
    }

    public CompoundTag getCompound(int index) {
        return items.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    byte elementType() {
        return items.isEmpty() ? 0 : items.get(0).getId();
    }

    @Override
    public String toString() {
        return items.stream().map(Tag::toString).collect(Collectors.joining(",", "[", "]"));
    }
}
