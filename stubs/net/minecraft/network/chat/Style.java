// Stand-in for Minecraft's text Style: bold flag and colour.
package net.minecraft.network.chat;

public record Style(boolean bold, TextColor color) {
    public static final Style EMPTY = new Style(false, null);

    public Style withBold(Boolean bold) {
        // Null becomes false here; Minecraft keeps it unset, so it inherits.
        return new Style(Boolean.TRUE.equals(bold), color);
    }

    public Style withColor(TextColor color) {
        return new Style(bold, color);
    }

    public Style withColor(int rgb) {
        return withColor(TextColor.fromRgb(rgb));
    }

    public TextColor getColor() {
        return color;
    }

    public boolean isBold() {
        return bold;
    }
}
