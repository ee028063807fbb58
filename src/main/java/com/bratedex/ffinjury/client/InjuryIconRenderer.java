package com.bratedex.ffinjury.client;

import com.bratedex.ffinjury.Config;
import com.bratedex.ffinjury.config.InjuryIconBackground;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Shared icon-with-background logic used by both injury HUDs.
 * Owns the mapping of {@link InjuryIconBackground}
 * options to vanilla-Minecraft textures plus the shared
 * "apply-alert" red flash and treat-state tan tint.
 */
public final class InjuryIconRenderer {

    public static final int ICON_SIZE = 16;
    public static final int BG_SIZE   = ICON_SIZE + 8; // 24, 4 px padding
    public static final int BG_PAD    = (BG_SIZE - ICON_SIZE) / 2; // 4

    private static final ResourceLocation POTION_BG =
            ResourceLocation.withDefaultNamespace("hud/effect_background");
    private static final ResourceLocation POTION_BG_AMBIENT =
            ResourceLocation.withDefaultNamespace("hud/effect_background_ambient");
    private static final ResourceLocation INV_EFFECT_BG =
            ResourceLocation.withDefaultNamespace("container/inventory/effect_background_small");
    private static final ResourceLocation SLOT_BG =
            ResourceLocation.withDefaultNamespace("container/slot");
    private static final ResourceLocation OFFHAND_BG =
            ResourceLocation.withDefaultNamespace("hud/hotbar_offhand_right");
    private static final ResourceLocation HOTBAR_SELECTION_BG =
            ResourceLocation.withDefaultNamespace("hud/hotbar_selection");

    private InjuryIconRenderer() {}

    /**
     * Paint the configured background centered on the icon.
     * Caller is responsible for drawing the actual item / overlay
     * AFTER this. The icon's anchor ({@code iconX}/{@code iconY})
     * is treated as the SLOT anchor — the background's corner is
     * derived from it via {@link #BG_PAD}. Caller controls
     * pose/blend state; this method just emits fills + blits.
     *
     * @param treated when true, selects {@code effect_background_ambient}
     *                as the potion background style, and paints a soft
     *                tan fill behind the icon if
     *                {@link Config#TREATED_BACKGROUND} is enabled.
     */
    public static void drawBackground(GuiGraphics graphics, int iconX, int iconY,
                                      InjuryIconBackground style, boolean treated) {
        // BG_PAD inset so the BG_SIZE bg is centered on the
        // ICON_SIZE icon. Callers pass the fixed slot position,
        // so the background does not follow the alert shake.
        int x = iconX - BG_PAD;
        int y = iconY - BG_PAD;

        boolean tan = treated && Config.TREATED_BACKGROUND.getAsBoolean();
        int tanColor = tan ? parseArgb(Config.TREATED_BACKGROUND_COLOR.get()) : 0;

        // Only returns when nothing would be painted. NONE with the tint enabled still draws the
        // tint.
        if (style == InjuryIconBackground.NONE && !tan) return;

        switch (style) {
            case POTION_EFFECT         -> blitSafe(graphics,
                    treated ? POTION_BG_AMBIENT : POTION_BG, x, y);
            case POTION_EFFECT_AMBIENT -> blitSafe(graphics, POTION_BG_AMBIENT, x, y);
            case INVENTORY_EFFECT      -> blitSafe(graphics, INV_EFFECT_BG,     x, y);
            case SLOT                  -> blitSafe(graphics, SLOT_BG,           x, y);
            case OFFHAND               -> blitSafe(graphics, OFFHAND_BG,        x, y);
            case HOTBAR_SELECTION      -> blitSafe(graphics, HOTBAR_SELECTION_BG, x, y);
            // A flat translucent (alpha 0xC0) dark square, with no sprite.
            case DARK -> graphics.fill(x, y, x + BG_SIZE, y + BG_SIZE, 0xC0101010);
            case NONE -> { /* transparent fall-through; only tan applies */ }
        }

        // Treated tan tint. Base 2 px inset from the bg edge;
        // positive TREATED_BACKGROUND_SIZE_OFFSET shrinks it
        // further inward, negative expands past the edge (over the
        // slot / potion art). Skipped if the box would be empty.
        if (tan) {
            final int baseInset = 2;
            // Example: offset 0 gives pad 2, a 20x20 tint. Offset 3 gives pad -1, 26x26, reaching
            // 1 px past the background. Offset 12 or more leaves no box, and the fill is skipped.
            int pad = baseInset - Config.TREATED_BACKGROUND_SIZE_OFFSET.getAsInt();
            int x0 = x + pad;
            int y0 = y + pad;
            int x1 = x + BG_SIZE - pad;
            int y1 = y + BG_SIZE - pad;
            if (x1 > x0 && y1 > y0) {
                graphics.fill(x0, y0, x1, y1, tanColor);
            }
        }
    }

    private static void blitSafe(GuiGraphics graphics, ResourceLocation sprite, int x, int y) {
        try {
            // The sprite is stretched to the full BG_SIZE square.
            graphics.blitSprite(sprite, x, y, BG_SIZE, BG_SIZE);
        } catch (Exception ignored) {
            // Sprite missing in current resource state — silently
            // fall back to a flat gray fill rather than crashing.
            graphics.fill(x, y, x + BG_SIZE, y + BG_SIZE, 0xC08B8B8B);
        }
    }

    /**
     * Shaded red wash with a pale 1 px border, drawn on top of an
     * icon during the brief flash window after an injury apply or
     * upgrade.
     */
    public static void drawApplyFlash(GuiGraphics graphics, int iconX, int iconY) {
        // The wash goes first, then four 1 px pale edges on top of it.
        graphics.fill(iconX, iconY, iconX + ICON_SIZE, iconY + ICON_SIZE, 0xB0FF1A1A);
        graphics.fill(iconX, iconY, iconX + ICON_SIZE, iconY + 1, 0xFFFFEEEE);
        graphics.fill(iconX, iconY + ICON_SIZE - 1, iconX + ICON_SIZE, iconY + ICON_SIZE, 0xFFFFEEEE);
        graphics.fill(iconX, iconY, iconX + 1, iconY + ICON_SIZE, 0xFFFFEEEE);
        graphics.fill(iconX + ICON_SIZE - 1, iconY, iconX + ICON_SIZE, iconY + ICON_SIZE, 0xFFFFEEEE);
    }

    /** Parse a {@code "0xAARRGGBB"} / {@code "AARRGGBB"} /
     *  {@code "RRGGBB"} string into ARGB. Defaults to a
     *  translucent tan if the string is malformed. */
    public static int parseArgb(String raw) {
        if (raw == null || raw.isBlank()) return 0xC0D2B48C;
        String s = raw.trim();
        // "#" is removed before "0x", so "#0x..." is accepted too. A bare "0x" leaves an empty
        // string and falls to the default.
        if (s.startsWith("#")) s = s.substring(1);
        if (s.startsWith("0x") || s.startsWith("0X")) s = s.substring(2);
        try {
            long v = Long.parseLong(s, 16);
            // Six digits or fewer count as RGB, so "ABC" becomes 0x000ABC with alpha C0, not a
            // shorthand colour.
            if (s.length() <= 6) {
                // Short RRGGBB → fixed translucent alpha (C0 prefix).
                return (int) (0xC0000000L | (v & 0xFFFFFFL));
            }
            // Seven or eight digits are used as ARGB. With more digits, only the low 32 bits are
            // kept.
            return (int) v;
        } catch (NumberFormatException ignored) {
            return 0xC0D2B48C;
        }
    }

}
