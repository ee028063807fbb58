// Stand-in for Minecraft's numeric NBT tags (int, long, float): the value and its tag type.
package net.minecraft.nbt;

public record NumericTag(byte getId, Number value) implements Tag {
    @Override
    public String toString() {
        return switch (getId) {
            case TAG_LONG -> value + "L";
            case TAG_FLOAT -> value + "f";
            default -> value.toString();
        };
    }
}
