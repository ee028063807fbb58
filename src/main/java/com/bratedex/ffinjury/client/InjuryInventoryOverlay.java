package com.bratedex.ffinjury.client;

import com.bratedex.ffinjury.Config;
import com.bratedex.ffinjury.FFInjury;
import com.bratedex.ffinjury.config.InventoryTooltipDescription;
import com.bratedex.ffinjury.event.InjuryEvents;
import com.bratedex.ffinjury.injury.ActiveInjury;
import com.bratedex.ffinjury.injury.InjuryAttachments;
import com.bratedex.ffinjury.injury.InjuryType;
import com.bratedex.ffinjury.injury.PlayerInjuryData;
import com.bratedex.ffinjury.config.HudExpandDirection;
import com.bratedex.ffinjury.config.HudLayoutOrientation;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * Paints a column (or row) of injury icons + roman numeral
 * overlaid to the LEFT of the player's inventory, but ONLY while
 * the inventory GUI is open. Hooks {@link ScreenEvent.Render.Post}
 * so it draws above the inventory screen.
 */
@EventBusSubscriber(modid = FFInjury.MODID, value = Dist.CLIENT)
public final class InjuryInventoryOverlay {

    private static final ResourceLocation TREATED_OVERLAY =
            ResourceLocation.fromNamespaceAndPath(FFInjury.MODID, "textures/gui/treated_overlay.png");

    private static final int ICON_SIZE                = 16;
    private static final int GAP_FROM_INV             = 8;
    private static final int TREATED_SIZE             = 8;

    private InjuryInventoryOverlay() {}

    /**
     * The top overlay uses this to hide itself. It covers both the survival and the creative
     * inventory.
     */
    public static boolean isInventoryScreenOpen() {
        Minecraft mc = Minecraft.getInstance();
        return mc.screen instanceof InventoryScreen
                || mc.screen instanceof CreativeModeInventoryScreen;
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        if (!Config.SHOW_INJURY_OVERLAY.getAsBoolean()) return;
        // Other container screens get no mini-HUD.
        if (!(event.getScreen() instanceof InventoryScreen)
                && !(event.getScreen() instanceof CreativeModeInventoryScreen)) return;
        // The pattern binding gives access to the container's gui left and top.
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> container)) return;

        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;
        // Inventory mini-HUD shares the gameplay-suppression hook
        // with the top overlay — keeps the column hidden whenever
        // an external system holds the injury system offstage.
        if (InjuryEvents.isInjuryGameplaySuppressed(player)) return;
        PlayerInjuryData data = player.getData(InjuryAttachments.INJURY_DATA);
        InjuryAlertTracker.prune(data.getInjuries().stream().map(ai -> ai.getType().getId()).collect(Collectors.toSet()));
        if (!data.hasAnyInjury()) return;

        List<ActiveInjury> entries = data.getInjuries();
        int count = entries.size();
        if (count == 0) return;

        GuiGraphics graphics = event.getGuiGraphics();
        Font font = mc.font;
        long now = player.level().getGameTime();

        // Anchor against the LEFT edge of the inventory screen via
        // the container's own leftPos. The chosen x is the SLOT
        // anchor; the background panel sits BG_PAD left of it
        // (handled inside InjuryIconRenderer.drawBackground), and
        // the treated mark sits further left. Vertical anchor
        // aligns the SLOT anchor with the TOP edge of the screen's
        // visible body, inset by 8 px.
        int leftPos = container.getGuiLeft();
        int topPos  = container.getGuiTop();
        // Example: leftPos 100 and offset 0 give 100 - 8 - 16 - 8 - 2 = 66. The slot at 76 then
        // has its background end at 96, 4 px clear of the inventory.
        int originX = leftPos
                - GAP_FROM_INV
                - ICON_SIZE
                - TREATED_SIZE
                - 2 // breathing room so the bg isn't flush against inv
                + Config.INV_OFFSET_X.getAsInt();
        int originY = topPos + 8 + Config.INV_OFFSET_Y.getAsInt();
        int iconOriginX = originX + TREATED_SIZE + 2;

        // Layout: spacing is shared with the top HUD, orientation
        // is per-HUD, expand direction is fixed to POSITIVE.
        int spacing = Config.HUD_ICON_SPACING.getAsInt();
        HudLayoutOrientation orientation = Config.INV_LAYOUT_ORIENTATION.get();
        // Fixed to POSITIVE, so dir is always 1: a column grows down and a row grows right.
        HudExpandDirection expand = HudExpandDirection.POSITIVE;
        int dir = (expand == HudExpandDirection.POSITIVE) ? 1 : -1;

        int mouseX = event.getMouseX();
        int mouseY = event.getMouseY();
        // If hit boxes overlap (small spacing), the last matching entry wins.
        ActiveInjury hovered = null;

        for (int i = 0; i < count; i++) {
            ActiveInjury ai = entries.get(i);
            int step = i * spacing * dir;
            int x;
            int y;
            if (orientation == HudLayoutOrientation.HORIZONTAL) {
                x = iconOriginX + step; y = originY;
            } else {
                x = iconOriginX;        y = originY + step;
            }

            boolean treated = ai.isTreated(now);
            InjuryIconRenderer.drawBackground(
                    graphics, x, y, Config.INV_ICON_BACKGROUND.get(), treated);

            // Treated state → a small treat-overlay sprite to the
            // LEFT of the icon, gated by the same HIDE_TREATED_ICON
            // toggle as the top HUD.
            if (treated && !Config.HIDE_TREATED_ICON.getAsBoolean()) {
                // The 8 px mark ends 2 px left of the slot. Its 4 px drop centres it on the 16 px
                // icon (4 + 8 + 4).
                int ox = x - TREATED_SIZE - 2 + Config.TREATED_ICON_OFFSET_X.getAsInt();
                int oy = y + 4                    + Config.TREATED_ICON_OFFSET_Y.getAsInt();
                graphics.blit(TREATED_OVERLAY, ox, oy, 0, 0, TREATED_SIZE, TREATED_SIZE, TREATED_SIZE, TREATED_SIZE);
            }

            // Only this HUD samples while the inventory is open, since the top overlay returns
            // early then.
            InjuryAlertTracker.Alert alert = InjuryAlertTracker.sample(ai, now);
            int ix = x + alert.dx();
            int iy = y + alert.dy();

            ItemStack icon = new ItemStack(ai.getType().getIconItem());
            graphics.renderItem(icon, ix, iy);
            graphics.renderItemDecorations(font, icon, ix, iy);
            if (alert.flash()) {
                InjuryIconRenderer.drawApplyFlash(graphics, ix, iy);
            }

            // Shared roman-numeral overlay so both HUDs honor
            // the configured HUD_TEXT_STYLE consistently.
            String roman = InjuryType.toRoman(ai.getTier());
            if (!roman.isEmpty()) {
                InjuryHudOverlay.drawRomanForInventory(graphics, font, roman, ix, iy);
            }

            // Hover detection — use the union of the background box
            // and the treated-mark area to its left.
            int hitLeft   = Math.min(x - TREATED_SIZE - 2,
                    x - InjuryIconRenderer.BG_PAD);
            int hitRight  = x + ICON_SIZE + InjuryIconRenderer.BG_PAD;
            int hitTop    = y - InjuryIconRenderer.BG_PAD;
            int hitBottom = y + ICON_SIZE + InjuryIconRenderer.BG_PAD;
            if (mouseX >= hitLeft && mouseX < hitRight
                    && mouseY >= hitTop  && mouseY < hitBottom) {
                hovered = ai;
            }
        }

        if (hovered != null) {
            // Drawn after the loop so the tooltip covers every icon.
            graphics.renderComponentTooltip(font, buildTooltip(hovered, now), mouseX, mouseY);
        }
    }

    private static List<Component> buildTooltip(ActiveInjury ai, long now) {
        List<Component> lines = new ArrayList<>();
        int tier = ai.getTier();
        int color = tierColor(tier);
        // The title shows the type name and the numeric tier, coloured by tier.
        lines.add(Component.literal(ai.getType().getDisplayName() + " (" + tier + ")")
                .withStyle(s -> s.withBold(true).withColor(TextColor.fromRgb(color))));

        String desc = ai.getType().getDescription();
        if (desc != null && !desc.isBlank() && shouldShowDescription()) {
            lines.add(Component.literal(desc));
        }

        // Once the heal tick has passed, the injury reads as "Needs Treatment" even if still
        // flagged as healing.
        boolean healing = ai.isHealing() && ai.getHealAtTick() > now;
        boolean treated = ai.isTreated(now);
        boolean shift = Screen.hasShiftDown();

        // Status line: either "Healing" or "Needs Treatment".
        // The "Treated" line is added independently while the
        // treatment lasts. Shift shows the remaining time.
        if (healing) {
            if (shift) {
                // Ticks become whole seconds, rounded down: 1210 ticks give 60 s, shown as "1m".
                long healSec = Math.max(0L, (ai.getHealAtTick() - now) / 20L);
                lines.add(Component.literal("Healing for " + formatSeconds(healSec))
                        .withStyle(s -> s.withColor(0xFFFFFF)));
            } else {
                lines.add(Component.literal("Healing")
                        .withStyle(s -> s.withColor(0xFFFFFF)));
            }
        } else {
            lines.add(Component.literal("Needs Treatment")
                    .withStyle(s -> s.withColor(0xFF8C00)));
        }

        if (treated) {
            if (shift) {
                long treatSec = Math.max(0L, (ai.getTreatedUntilTick() - now) / 20L);
                lines.add(Component.literal("Treated for " + formatSeconds(treatSec))
                        .withStyle(s -> s.withColor(0xD2B48C)));
            } else {
                lines.add(Component.literal("Treated")
                        .withStyle(s -> s.withColor(0xD2B48C)));
            }
        }
        return lines;
    }

    /** Visibility rule for the description line. See
     *  {@link InventoryTooltipDescription}
     *  for the modes — DEFAULT means always show, ALT means
     *  "only on Shift hold", NONE means never. */
    private static boolean shouldShowDescription() {
        return switch (Config.INV_TOOLTIP_DESCRIPTION.get()) {
            case DEFAULT -> true;
            // The same Shift key also reveals the remaining times below.
            case ALT     -> Screen.hasShiftDown();
            case NONE    -> false;
        };
    }

    private static String formatSeconds(long seconds) {
        // 125 gives "2m 5s", 120 gives "2m", 45 gives "45s".
        if (seconds >= 60) {
            long m = seconds / 60;
            long s = seconds % 60;
            return (s == 0) ? (m + "m") : (m + "m " + s + "s");
        }
        return seconds + "s";
    }

    private static int tierColor(int tier) {
        // The tier is clamped to 1..5. Green drops by 0x22 per tier and blue by 0x0C: tier 1 is
        // FFAA55, tier 5 is FF2225.
        int t = Math.max(1, Math.min(tier, 5));
        int r = 0xFF;
        int g = Math.max(0x22, 0xAA - ((t - 1) * 0x22));
        int b = Math.max(0x22, 0x55 - ((t - 1) * 0x0C));
        // Plain 24-bit RGB with no alpha, as TextColor.fromRgb takes.
        return (r << 16) | (g << 8) | b;
    }
}
