package com.bratedex.ffinjury.client;

import com.bratedex.ffinjury.Config;
import com.bratedex.ffinjury.FFInjury;
import com.bratedex.ffinjury.event.InjuryEvents;
import com.bratedex.ffinjury.injury.ActiveInjury;
import com.bratedex.ffinjury.injury.InjuryAttachments;
import com.bratedex.ffinjury.injury.InjuryType;
import com.bratedex.ffinjury.injury.PlayerInjuryData;
import com.bratedex.ffutilities.api.client.HudTextRenderer;
import com.bratedex.ffinjury.config.HudExpandDirection;
import com.bratedex.ffinjury.config.HudLayoutOrientation;
import com.bratedex.ffutilities.api.hud.HudPlacement;
import com.bratedex.ffinjury.config.HudTextStyle;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Reads Config to decide on/off, spacing, position, and
 * icon-background style. Inventory open ⇒ overlay hidden (the
 * inventory mini-HUD takes over).
 *
 * <p>Position is an anchor + offset against the FFUtilities
 * {@link HudPlacement} grid; visual is configured independently
 * via {@link Config#HUD_LAYOUT_ORIENTATION},
 * {@link Config#HUD_EXPAND_DIRECTION},
 * {@link Config#HUD_ICON_BACKGROUND},
 * {@link Config#HUD_ICON_SPACING}.
 *
 * <p>Apply-alert: an injury that was just applied or raised in tier
 * flashes red and shakes in its own slot for
 * {@link Config#APPLY_ALERT_SECONDS} seconds. The list does NOT reorder.
 */
public final class InjuryHudOverlay {

    private static final ResourceLocation LAYER_ID =
            ResourceLocation.fromNamespaceAndPath(FFInjury.MODID, "injury_hud");

    private static final ResourceLocation TREATED_OVERLAY =
            ResourceLocation.fromNamespaceAndPath(FFInjury.MODID, "textures/gui/treated_overlay.png");

    private static final int ICON_SIZE = 16;

    private InjuryHudOverlay() {}

    public static void register(RegisterGuiLayersEvent event) {
        // Drawn in the layer stack just above vanilla player health.
        event.registerAbove(VanillaGuiLayers.PLAYER_HEALTH, LAYER_ID, InjuryHudOverlay::render);
    }

    private static void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        if (!Config.SHOW_INJURY_OVERLAY.getAsBoolean()) return;

        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.options.hideGui) return;

        // Hide whenever ANY injury gameplay-suppression hook says
        // to. Keeps the HUD off-screen until the suppression lifts
        // so the player doesn't see a stale snapshot.
        if (InjuryEvents.isInjuryGameplaySuppressed(player)) return;

        // While an inventory screen is open only the mini-HUD draws. This keeps the tracker from
        // being sampled by two HUDs in one frame.
        if (InjuryInventoryOverlay.isInventoryScreenOpen()) return;

        PlayerInjuryData data = player.getData(InjuryAttachments.INJURY_DATA);
        InjuryAlertTracker.prune(data.getInjuries().stream().map(ai -> ai.getType().getId()).collect(Collectors.toSet()));
        if (!data.hasAnyInjury()) return;

        List<ActiveInjury> entries = data.getInjuries();
        if (entries.isEmpty()) return;

        int screenW = graphics.guiWidth();
        int screenH = graphics.guiHeight();
        int spacing = Config.HUD_ICON_SPACING.getAsInt();

        int count = entries.size();
        int baseX = computeBaseX(screenW);
        int baseY = computeBaseY(screenH);
        HudLayoutOrientation orientation = Config.HUD_LAYOUT_ORIENTATION.get();
        HudExpandDirection expand = Config.HUD_EXPAND_DIRECTION.get();
        Font font = mc.font;

        // Slots follow list order. Slot i stays fixed whatever the alert state, so the list never
        // reorders.
        for (int i = 0; i < count; i++) {
            ActiveInjury ai = entries.get(i);
            InjuryType type = ai.getType();
            int tier = ai.getTier();

            // Per-entry anchor — never depends on apply-alert state.
            int x;
            int y;
            if (orientation == HudLayoutOrientation.HORIZONTAL) {
                // NEGATIVE grows left or up. With spacing 20, entry 2 sits 40 px before the base.
                int step = expand == HudExpandDirection.POSITIVE
                        ? i * spacing : -i * spacing;
                x = baseX + step;
                y = baseY;
            } else {
                int step = expand == HudExpandDirection.POSITIVE
                        ? i * spacing : -i * spacing;
                x = baseX;
                y = baseY + step;
            }

            long now = player.level().getGameTime();
            boolean treated = ai.isTreated(now);
            // The background goes at the fixed slot before the item, so it sits under the icon and
            // does not shake.
            InjuryIconRenderer.drawBackground(
                    graphics, x, y, Config.HUD_ICON_BACKGROUND.get(), treated);

            // Sampling also updates tier and timer bookkeeping, so it runs once per entry per
            // frame.
            InjuryAlertTracker.Alert alert = InjuryAlertTracker.sample(ai, now);
            int ix = x + alert.dx();
            int iy = y + alert.dy();

            ItemStack icon = new ItemStack(type.getIconItem());
            graphics.renderItem(icon, ix, iy);
            graphics.renderItemDecorations(font, icon, ix, iy);

            if (alert.flash()) {
                InjuryIconRenderer.drawApplyFlash(graphics, ix, iy);
            }

            // Treated overlay anchors relative to the FIXED icon
            // slot, not the alert-offset icon.
            if (treated && !Config.HIDE_TREATED_ICON.getAsBoolean()) {
                // The 8x8 treated mark sits 4 px in and 6 px above the slot corner, then the
                // config offsets apply.
                int ox = x + 4 + Config.TREATED_ICON_OFFSET_X.getAsInt();
                int oy = y - 6 + Config.TREATED_ICON_OFFSET_Y.getAsInt();
                graphics.blit(TREATED_OVERLAY, ox, oy, 0, 0, 8, 8, 8, 8);
            }

            String roman = InjuryType.toRoman(tier);
            if (!roman.isEmpty()) {
                // The numeral uses the shaken position so it moves with the icon.
                drawRomanNumeral(graphics, font, roman, ix, iy);
            }
        }
    }

    /**
     * Draw the configured injury-level text style on top of an
     * already-rendered icon at the given pixel position. Shared
     * with the inventory mini-HUD so both overlays pick up
     * configured style changes consistently.
     */
    static void drawRomanForInventory(GuiGraphics graphics, Font font, String roman,
                                      int iconX, int iconY) {
        drawRomanNumeral(graphics, font, roman, iconX, iconY);
    }

    private static void drawRomanNumeral(GuiGraphics graphics, Font font, String roman,
                                         int iconX, int iconY) {
        HudTextStyle style = Config.HUD_TEXT_STYLE.get();
        if (style == HudTextStyle.NONE) return;

        final float scale = 0.5f;
        // Opaque light red, ARGB.
        int color = 0xFFFF5555;
        int textW = font.width(roman);
        int textH = font.lineHeight;
        // Anchor at the icon's BOTTOM-RIGHT corner. After scaling
        // the numeral by 0.5 the visible glyphs span `textW*0.5`
        // by `font.lineHeight*0.5` pixels. Place the scaled
        // block's edges against the icon's lower-right corner with
        // a 1px inset.
        float drawX = iconX + ICON_SIZE - (textW * scale) - 1f;
        float drawY = iconY + ICON_SIZE - (textH * scale) - 1f;

        // Push the transform AFTER the corner computation so the
        // anchor points are unambiguously device-pixel coords.
        var pose = graphics.pose();
        pose.pushPose();
        // The depth of 200 places the numeral in front of the item drawn just before.
        pose.translate(drawX, drawY, 200);
        pose.scale(scale, scale, 1f);

        // Style drawn at origin in the scaled coord space — the
        // renderer utility owns the per-style drawing logic.
        HudTextRenderer.draw(graphics, font, roman, 0, 0, color, style);

        // Must pair with the push above, or the scale and translate would leak into later draws.
        pose.popPose();
    }

    private static int computeBaseX(int screenW) {
        // The 16 px icon size lets the placement grid keep the whole icon inside the anchored
        // edge.
        return HudPlacement.anchorX(
                screenW, ICON_SIZE,
                Config.HUD_ANCHOR_HORIZONTAL.get(),
                Config.HUD_OFFSET_X.getAsInt());
    }

    private static int computeBaseY(int screenH) {
        return HudPlacement.anchorY(
                screenH, ICON_SIZE,
                Config.HUD_ANCHOR_VERTICAL.get(),
                Config.HUD_OFFSET_Y.getAsInt());
    }
}
