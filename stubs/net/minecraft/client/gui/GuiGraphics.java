// Stand-in for Minecraft's GuiGraphics: draws nothing, records every call with the pose it was made in.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final int guiWidth;
    private final int guiHeight;
    private final PoseStack pose = new PoseStack();
    private final List<String> calls = new ArrayList<>();

    public GuiGraphics(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public List<String> calls() {
        return calls;
    }

    private void record(String call) {
        calls.add(call + pose.describe());
    }

    public int guiWidth() {
        return guiWidth;
    }

    public int guiHeight() {
        return guiHeight;
    }

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        record(String.format("fill %d,%d..%d,%d #%08X", x0, y0, x1, y1, color));
    }

    /**
     * The u and v offsets and the texture size are dropped here, unlike the real method, which
     * uses them to pick the region drawn, so blits of two regions of one texture record the same
     * line.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        record("blit " + texture + " " + x + "," + y + " " + width + "x" + height);
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        record("sprite " + sprite + " " + x + "," + y + " " + width + "x" + height);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        record("item " + stack.getItem() + " " + x + "," + y);
    }

    /** Records nothing: the stacks drawn here are single items, which carry no count to draw. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        record(String.format("text \"%s\" %d,%d #%08X%s", text, x, y, color, dropShadow ? " shadow" : ""));
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        record("tooltip " + mouseX + "," + mouseY + " " + lines.stream().map(GuiGraphics::styled)
                .collect(Collectors.joining(" | ")));
    }

    private static String styled(Component line) {
        var style = line.getStyle();
        String marks = (style.isBold() ? "bold " : "") + (style.getColor() != null ? style.getColor() : "");
        return line.getString() + (marks.isEmpty() ? "" : " [" + marks.trim() + "]");
    }
}
