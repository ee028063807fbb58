/*
 * Defines the mod's two NeoForge config specs: server-side injury rules and client-side HUD and
 * inventory drawing options. Each option is declared as a static final handle and assigned in a
 * single static initializer, which pushes a named section, defines its options with defaults and
 * allowed ranges, then pops back. Every push must be matched by a pop, and every define must
 * happen before build() is called at the end. FFInjury registers the finished specs and reads
 * values through these handles once the config files load.
 */
package com.bratedex.ffinjury;

import com.bratedex.ffinjury.config.ApplyAlertMode;
import com.bratedex.ffinjury.config.InjuryIconBackground;
import com.bratedex.ffinjury.config.InventoryTooltipDescription;
import com.bratedex.ffinjury.config.OverflowBehavior;
import com.bratedex.ffinjury.config.HudAnchorHorizontal;
import com.bratedex.ffinjury.config.HudAnchorVertical;
import com.bratedex.ffinjury.config.HudExpandDirection;
import com.bratedex.ffinjury.config.HudLayoutOrientation;
import com.bratedex.ffinjury.config.HudTextStyle;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Only static members live here, so the class acts as a namespace of handles rather than something
 * to instantiate.
 */
public class Config
{
    /**
     * Everything defined on this builder ends up in SERVER_SPEC, which FFInjury registers as the
     * SERVER config type.
     */
    private static final ModConfigSpec.Builder SERVER_BUILDER = new ModConfigSpec.Builder();
    /**
     * Everything defined on this builder ends up in CLIENT_SPEC, registered as the CLIENT config
     * type, so these values stay local to each player's game.
     */
    private static final ModConfigSpec.Builder CLIENT_BUILDER = new ModConfigSpec.Builder();

    // General
    public static final ModConfigSpec.IntValue MAX_ACTIVE_INJURIES;
    public static final ModConfigSpec.IntValue DEFAULT_MAX_TIER;
    public static final ModConfigSpec.IntValue SLEEP_HEAL_TIERS;
    public static final ModConfigSpec.BooleanValue ENABLE_INJURIES_IN_CREATIVE;

    // XP influence
    public static final ModConfigSpec.BooleanValue XP_INFLUENCE_ENABLED;
    public static final ModConfigSpec.IntValue XP_LEVEL_CAP;
    public static final ModConfigSpec.DoubleValue XP_CHANCE_REDUCTION_PER_LEVEL;
    public static final ModConfigSpec.DoubleValue XP_HEAL_SPEED_BONUS_PER_LEVEL;

    // Overflow
    public static final ModConfigSpec.EnumValue<OverflowBehavior> OVERFLOW_BEHAVIOR;
    public static final ModConfigSpec.BooleanValue OVERFLOW_KILL_ENABLED;
    public static final ModConfigSpec.BooleanValue OVERFLOW_EFFECT_ENABLED;
    public static final ModConfigSpec.ConfigValue<String> OVERFLOW_EFFECT_ID;
    public static final ModConfigSpec.IntValue OVERFLOW_EFFECT_DURATION_TICKS;
    public static final ModConfigSpec.IntValue OVERFLOW_EFFECT_AMPLIFIER;

    // Adrenaline
    public static final ModConfigSpec.IntValue ADRENALINE_BASE_SECONDS;
    public static final ModConfigSpec.DoubleValue ADRENALINE_SECONDS_PER_DAMAGE;
    public static final ModConfigSpec.IntValue ADRENALINE_MAX_SECONDS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ADRENALINE_EFFECTS;

    // Hurt level
    public static final ModConfigSpec.BooleanValue HURT_LEVEL_ENABLED;

    // Bandage
    public static final ModConfigSpec.DoubleValue BANDAGE_USE_SECONDS;

    // Healing
    public static final ModConfigSpec.IntValue HEAL_TIME_TIER1_SECONDS;
    public static final ModConfigSpec.IntValue HEAL_TIME_TIER2_SECONDS;
    public static final ModConfigSpec.IntValue HEAL_TIME_TIER3_PLUS_SECONDS;

    // Damage source tables
    public static final ModConfigSpec.DoubleValue DEFAULT_INJURY_CHANCE;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> DAMAGE_SOURCE_CHANCES;
    // Client — general display
    public static final ModConfigSpec.BooleanValue SHOW_INJURY_OVERLAY;

    // Client — world HUD
    public static final ModConfigSpec.EnumValue<HudLayoutOrientation> HUD_LAYOUT_ORIENTATION;
    public static final ModConfigSpec.EnumValue<HudExpandDirection>  HUD_EXPAND_DIRECTION;
    public static final ModConfigSpec.EnumValue<HudAnchorVertical>   HUD_ANCHOR_VERTICAL;
    public static final ModConfigSpec.EnumValue<HudAnchorHorizontal> HUD_ANCHOR_HORIZONTAL;
    public static final ModConfigSpec.IntValue HUD_OFFSET_X;
    public static final ModConfigSpec.IntValue HUD_OFFSET_Y;
    public static final ModConfigSpec.IntValue HUD_ICON_SPACING;
    public static final ModConfigSpec.EnumValue<HudTextStyle> HUD_TEXT_STYLE;
    public static final ModConfigSpec.EnumValue<InjuryIconBackground> HUD_ICON_BACKGROUND;

    // Client — inventory injury HUD
    public static final ModConfigSpec.IntValue INV_OFFSET_X;
    public static final ModConfigSpec.IntValue INV_OFFSET_Y;
    public static final ModConfigSpec.EnumValue<HudLayoutOrientation> INV_LAYOUT_ORIENTATION;
    public static final ModConfigSpec.EnumValue<InjuryIconBackground> INV_ICON_BACKGROUND;
    public static final ModConfigSpec.EnumValue<InventoryTooltipDescription> INV_TOOLTIP_DESCRIPTION;

    // Client — treated indicator
    public static final ModConfigSpec.BooleanValue TREATED_BACKGROUND;
    public static final ModConfigSpec.ConfigValue<String> TREATED_BACKGROUND_COLOR;
    public static final ModConfigSpec.IntValue TREATED_BACKGROUND_SIZE_OFFSET;
    public static final ModConfigSpec.BooleanValue HIDE_TREATED_ICON;
    public static final ModConfigSpec.IntValue TREATED_ICON_OFFSET_X;
    public static final ModConfigSpec.IntValue TREATED_ICON_OFFSET_Y;
    public static final ModConfigSpec.DoubleValue APPLY_ALERT_SECONDS;
    public static final ModConfigSpec.EnumValue<ApplyAlertMode> APPLY_ALERT_MODE;

    /**
     * FFInjury compares this reference against config events to decide when to rebuild the damage
     * tables, so it must stay the single instance built below.
     */
    public static final ModConfigSpec SERVER_SPEC;
    public static final ModConfigSpec CLIENT_SPEC;

    /**
     * Option keys such as "enabled", "offsetX", "layoutOrientation" and "iconBackground" appear
     * more than once, but they never clash because each sits under a different pushed section
     * path.
     */
    static
    {
        // === General ===
        SERVER_BUILDER.comment("General injury limits, sleeping, and creative mode").push("general");
        // The lower bound of 1 means readers never see a cap of zero, so at least one injury slot
        // always exists.
        MAX_ACTIVE_INJURIES = SERVER_BUILDER
                .comment("Maximum number of different injuries a player can have at once.")
                .defineInRange("maxActiveInjuries", 3, 1, 20);
        // Tiers run from 1 up to this value, and a range of 1..10 keeps the value positive for any
        // tier comparison that reads it.
        DEFAULT_MAX_TIER = SERVER_BUILDER
                .comment("Maximum tier every injury can reach. Shared by all injury types (datapack injuries cannot override this).")
                .defineInRange("defaultMaxTier", 3, 1, 10);
        // A value of 0 is inside the range, so sleeping can be configured to heal nothing.
        SLEEP_HEAL_TIERS = SERVER_BUILDER
                .comment("Number of injury tiers healed when a player successfully sleeps. Prefers higher tiers first.")
                .defineInRange("sleepHealTiers", 2, 0, 50);
        ENABLE_INJURIES_IN_CREATIVE = SERVER_BUILDER
                .comment("If false (default), creative-mode players do not gain injuries, existing injuries do not heal, HUD/inventory icons are hidden, and injury/adrenaline effects are not applied.")
                .define("enableInjuriesInCreative", false);
        // Closing "general" here keeps the next push at the top level; without it, "xp_influence"
        // would nest under general and change every key path.
        SERVER_BUILDER.pop();

        // === XP influence ===
        SERVER_BUILDER.comment("Experience level influence on injury chance and heal speed").push("xp_influence");
        XP_INFLUENCE_ENABLED = SERVER_BUILDER
                .comment("If true, higher player XP levels reduce injury chance and speed up healing.")
                .define("enabled", true);
        // The range is 1..1000, so the cap is always at least one level.
        XP_LEVEL_CAP = SERVER_BUILDER
                .comment("Maximum XP level that contributes to chance reduction / heal speed. Levels above this are treated as this value.")
                .defineInRange("levelCap", 60, 1, 1000);
        // The range tops out at 0.10. A value of 0.0 is allowed, which turns off only the chance
        // half of XP influence while the enabled switch stays true.
        XP_CHANCE_REDUCTION_PER_LEVEL = SERVER_BUILDER
                .comment("Multiplicative chance reduction per XP level (clamped). 0.01 = 1% less chance per level.")
                .defineInRange("chanceReductionPerLevel", 0.008D, 0.0D, 0.10D);
        // This setting has its own 0.0..0.10 range, independent of the chance reduction, so heal
        // speed and injury chance can be tuned separately.
        XP_HEAL_SPEED_BONUS_PER_LEVEL = SERVER_BUILDER
                .comment("Heal time reduction factor per XP level. 0.01 = 1% faster heal per level.")
                .defineInRange("healSpeedBonusPerLevel", 0.01D, 0.0D, 0.10D);
        SERVER_BUILDER.pop();

        // === Overflow ===
        SERVER_BUILDER.comment("Behaviour when the player is at the active-injury cap or all injuries are max tier").push("overflow");
        // The enum is stored by constant name, and the default NONE leaves the player's injuries
        // unchanged when the cap is reached.
        OVERFLOW_BEHAVIOR = SERVER_BUILDER
                .comment("When at the active-injury limit: NONE (ignore), ADVANCE (raise another injury tier), KILL, or EFFECT.")
                .defineEnum("behavior", OverflowBehavior.NONE);
        // This flag and the effect flag below are separate booleans from the behavior enum. By
        // their descriptions, the enum covers hitting the active-injury limit, while these two
        // cover the case where every injury is already at max tier.
        OVERFLOW_KILL_ENABLED = SERVER_BUILDER
                .comment("If true, kill the player when all injuries are already at max tier and another would be applied.")
                .define("killWhenAllMaxed", false);
        OVERFLOW_EFFECT_ENABLED = SERVER_BUILDER
                .comment("If true, apply a short potion effect when all injuries are maxed and another would be applied.")
                .define("effectWhenAllMaxed", false);
        // The id is a plain string with no format check beyond its type, so the effect lookup
        // happens wherever the value is read.
        OVERFLOW_EFFECT_ID = SERVER_BUILDER
                .comment("Potion effect id for overflow (e.g. minecraft:wither).")
                .define("effectId", "minecraft:wither");
        // At Minecraft's 20 ticks per second, the default of 100 ticks lasts 5 seconds and the
        // upper bound of 6000 lasts 5 minutes.
        OVERFLOW_EFFECT_DURATION_TICKS = SERVER_BUILDER
                .comment("Duration in ticks of the overflow effect.")
                .defineInRange("effectDurationTicks", 100, 1, 6000);
        OVERFLOW_EFFECT_AMPLIFIER = SERVER_BUILDER
                .comment("Amplifier of the overflow effect (0 = level I).")
                .defineInRange("effectAmplifier", 0, 0, 10);
        SERVER_BUILDER.pop();

        // === Adrenaline ===
        SERVER_BUILDER.comment("Adrenaline applied when an injury is gained. Duration scales with damage and stacks.").push("adrenaline");
        // Going by the section and option descriptions, a 10-damage hit with the defaults gives 12
        // + 0.4 × 10 = 16 seconds, which stays under the 60-second cap from maxSeconds.
        ADRENALINE_BASE_SECONDS = SERVER_BUILDER
                .comment("Base adrenaline duration in seconds when an injury is applied.")
                .defineInRange("baseSeconds", 12, 0, 300);
        ADRENALINE_SECONDS_PER_DAMAGE = SERVER_BUILDER
                .comment("Additional adrenaline seconds per point of damage that caused the injury.")
                .defineInRange("secondsPerDamage", 0.4D, 0.0D, 10.0D);
        ADRENALINE_MAX_SECONDS = SERVER_BUILDER
                .comment("Hard cap on adrenaline duration in seconds.")
                .defineInRange("maxSeconds", 60, 1, 600);
        // An empty list is accepted, so adrenaline can grant no effects at all. The validator only
        // rejects non-strings and blank strings, so the effectId;amplifier format is not checked
        // here. The supplier gives the value used for a newly added list element.
        ADRENALINE_EFFECTS = SERVER_BUILDER
                .comment("""
                        Potion effects granted while adrenaline is active.
                        Format: effectId;amplifier
                        Example: minecraft:speed;1
                        """)
                .defineListAllowEmpty("effects",
                        List.of(
                                "minecraft:speed;1",
                                "minecraft:strength;0",
                                "minecraft:resistance;0"
                        ),
                        () -> "minecraft:speed;0",
                        obj -> obj instanceof String s && !s.isBlank());

        // This pop closes "adrenaline" before the next section is opened.
        SERVER_BUILDER.pop();

        // === Hurt level ===
        SERVER_BUILDER.comment("Overall hurt level (highest active injury tier). Rules come from datapack JSON under data/<ns>/ffinjury/hurt_levels/.")
                .push("hurt_level");
        // This flag only turns the datapack rules on or off; the rules themselves come from JSON,
        // not from this config.
        HURT_LEVEL_ENABLED = SERVER_BUILDER
                .comment("If true, apply datapack hurt-level rules (regen, potion effects, attributes). Default off.")
                .define("enabled", false);
        SERVER_BUILDER.pop();

        // === Bandage ===
        SERVER_BUILDER.comment("Bandage item use").push("bandages");
        // The range is 0..30 seconds; 2.0 seconds equals 40 ticks at 20 ticks per second.
        BANDAGE_USE_SECONDS = SERVER_BUILDER
                .comment("Seconds a player must hold use for a bandage to apply. 0 = instant. Example: 2.0")
                .defineInRange("useSeconds", 2.0D, 0.0D, 30.0D);
        SERVER_BUILDER.pop();

        // === Healing ===
        SERVER_BUILDER.comment("Default heal times (seconds) for treated injuries by tier. 0 = never heals over time.")
                .push("healing");
        // Each tier has its own time, and a treated injury heals one tier at a time. With the
        // defaults, a treated tier-2 injury takes 600 s to drop to tier 1, then another 120 s, for
        // 720 s in total.
        HEAL_TIME_TIER1_SECONDS = SERVER_BUILDER
                .comment("Seconds for a treated Tier 1 injury to heal one tier.")
                .defineInRange("tier1Seconds", 120, 0, 7200);
        HEAL_TIME_TIER2_SECONDS = SERVER_BUILDER
                .comment("Seconds for a treated Tier 2 injury to heal one tier.")
                .defineInRange("tier2Seconds", 600, 0, 7200);
        // With the default of 0, treated injuries at tier 3 or higher never heal over time and
        // must be handled another way, for example by sleep healing.
        HEAL_TIME_TIER3_PLUS_SECONDS = SERVER_BUILDER
                .comment("Seconds for a treated Tier 3+ injury to heal one tier. 0 = does not heal over time.")
                .defineInRange("tier3PlusSeconds", 0, 0, 7200);
        SERVER_BUILDER.pop();

        // === Damage sources ===
        SERVER_BUILDER.comment("Damage source injury tables").push("damage_sources");
        // This value is used for any damage type that has no entry in the chances list below. For
        // example, a damage type not listed there rolls at 0.15.
        DEFAULT_INJURY_CHANCE = SERVER_BUILDER
                .comment("Fallback injury chance (0.0-1.0) when a damage type has no chance override. Which injury is rolled comes from datapack damage_weights.")
                .defineInRange("defaultChance", 0.15D, 0.0D, 1.0D);
        // Like the adrenaline list, the validator only requires non-blank strings; the id;chance
        // format is parsed elsewhere. FFInjury calls DamageInjuryTables.reload() on every server
        // config load and reload, so edits here take effect without restarting.
        DAMAGE_SOURCE_CHANCES = SERVER_BUILDER
                .comment("""
                        Per-damage-type chance to roll an injury (0.0-1.0).
                        Format: damageTypeId;chance
                        Example: minecraft:fall;0.12
                        Weighted injury choices for each damage type are defined on the injury JSON (damage_weights), not here.
                        A leftover third field from older configs is ignored.
                        """)
                .defineListAllowEmpty("chances",
                        List.of(
                                "minecraft:fall;0.40",
                                "minecraft:fly_into_wall;0.35",
                                "minecraft:on_fire;0.01",
                                "minecraft:in_fire;0.03",
                                "minecraft:lava;0.05",
                                "minecraft:hot_floor;0.01",
                                "minecraft:drown;0.02",
                                "minecraft:in_wall;0.10",
                                "minecraft:mob_attack;0.22",
                                "minecraft:player_attack;0.20",
                                "minecraft:mob_projectile;0.18",
                                "minecraft:arrow;0.20",
                                "minecraft:explosion;0.35",
                                "minecraft:player_explosion;0.35",
                                "minecraft:magic;0.15",
                                "minecraft:wither;0.20"
                        ),
                        () -> "minecraft:fall;0.40",
                        obj -> obj instanceof String s && !s.isBlank());

        // This pop closes the last server section. From this point on, only CLIENT_BUILDER is
        // used.
        SERVER_BUILDER.pop();
        // The treated-indicator and apply-alert options are grouped separately among the fields
        // above, but they are defined here under the same "display" path as showInjuryOverlay.
        CLIENT_BUILDER.comment("General display settings shared by the HUD and inventory overlays").push("display");
        SHOW_INJURY_OVERLAY = CLIENT_BUILDER
                .comment("Whether to show visual indicators for active injuries on the HUD.")
                .define("showInjuryOverlay", true);
        TREATED_BACKGROUND = CLIENT_BUILDER
                .comment("If true, treated injuries draw a colored panel behind the icon.")
                .define("treatedBackground", true);
        // This is stored as free text with no hex validation, so whatever reads it must parse the
        // optional prefix and either the 6- or 8-digit form.
        TREATED_BACKGROUND_COLOR = CLIENT_BUILDER
                .comment("Treated backdrop color as hex RRGGBB or AARRGGBB. Example: D2B48C (tan). Prefix # or 0x is allowed.")
                .define("treatedBackgroundColor", "D2B48C");
        // Because the offset applies to each side, the default of -2 makes the box 4 px narrower
        // and 4 px shorter than an offset of 0 would.
        TREATED_BACKGROUND_SIZE_OFFSET = CLIENT_BUILDER
                .comment("Pixels added to each side of the treated color box. Example: 2 grows the box; -2 shrinks it.")
                .defineInRange("treatedBackgroundSizeOffset", -2, -8, 16);
        HIDE_TREATED_ICON = CLIENT_BUILDER
                .comment("If true, hide the small treated overlay icon next to injury icons. Default off (icon is shown).")
                .define("hideTreatedIcon", false);
        // Both treated-icon offsets are limited to ±64 px.
        TREATED_ICON_OFFSET_X = CLIENT_BUILDER
                .comment("Horizontal pixel offset for the treated overlay icon (positive = right). Example: 2")
                .defineInRange("treatedIconOffsetX", 0, -64, 64);
        TREATED_ICON_OFFSET_Y = CLIENT_BUILDER
                .comment("Vertical pixel offset for the treated overlay icon (positive = down). Example: -2")
                .defineInRange("treatedIconOffsetY", 0, -64, 64);
        // The range is 0..10 seconds, and it is separate from the mode below, which chooses the
        // visuals.
        APPLY_ALERT_SECONDS = CLIENT_BUILDER
                .comment("Seconds the apply alert lasts after an injury is applied or increased. 0 disables duration. Example: 1.0")
                .defineInRange("applyAlertSeconds", 1.0D, 0.0D, 10.0D);
        APPLY_ALERT_MODE = CLIENT_BUILDER
                .comment("Which apply-alert visuals to play: BOTH, ONLY_FLASH, ONLY_SHAKE, or NONE.")
                .defineEnum("applyAlertMode", ApplyAlertMode.BOTH);
        CLIENT_BUILDER.pop();
        // === Client — HUD ===
        CLIENT_BUILDER.comment("World HUD injury icon layout and positioning").push("hud");
        // These defaults place the world HUD in a horizontal row.
        HUD_LAYOUT_ORIENTATION = CLIENT_BUILDER
                .comment("Layout orientation of injury icons: HORIZONTAL or VERTICAL.")
                .defineEnum("layoutOrientation", HudLayoutOrientation.HORIZONTAL);
        // Combined with the HORIZONTAL default, NEGATIVE makes icons grow leftward from the
        // anchor.
        HUD_EXPAND_DIRECTION = CLIENT_BUILDER
                .comment("Direction icons expand from the anchor. HORIZONTAL: POSITIVE=right, NEGATIVE=left. VERTICAL: POSITIVE=down, NEGATIVE=up.")
                .defineEnum("expandDirection", HudExpandDirection.NEGATIVE);
        HUD_ANCHOR_VERTICAL = CLIENT_BUILDER
                .comment("Vertical anchor on the screen: TOP, CENTER, or BOTTOM.")
                .defineEnum("anchorVertical", HudAnchorVertical.BOTTOM);
        // With the defaults, the first icon is placed relative to the bottom-middle of the screen,
        // shifted by offsetX -135 and offsetY -3, and the following icons extend leftward.
        HUD_ANCHOR_HORIZONTAL = CLIENT_BUILDER
                .comment("Horizontal anchor on the screen: LEFT, MIDDLE, or RIGHT.")
                .defineEnum("anchorHorizontal", HudAnchorHorizontal.MIDDLE);
        HUD_OFFSET_X = CLIENT_BUILDER
                .comment("Horizontal pixel offset from the anchor point.")
                .defineInRange("offsetX", -135, -2000, 2000);
        HUD_OFFSET_Y = CLIENT_BUILDER
                .comment("Vertical pixel offset from the anchor point.")
                .defineInRange("offsetY", -3, -2000, 2000);
        // The range 8..64 keeps the spacing positive, so entries are always placed at distinct
        // positions.
        HUD_ICON_SPACING = CLIENT_BUILDER
                .comment("Pixel spacing between injury icon entries.")
                .defineInRange("iconSpacing", 25, 8, 64);
        HUD_TEXT_STYLE = CLIENT_BUILDER
                .comment("Text style for Roman-numeral severity labels: NONE, PLAIN, DROP_SHADOW, OUTLINE, BOLD, OUTLINE_SHADOW.")
                .defineEnum("textStyle", HudTextStyle.OUTLINE);
        HUD_ICON_BACKGROUND = CLIENT_BUILDER
                .comment("Backdrop behind world-HUD injury icons. NONE, POTION_EFFECT, POTION_EFFECT_AMBIENT, INVENTORY_EFFECT, SLOT, OFFHAND, HOTBAR_SELECTION, or DARK.")
                .defineEnum("iconBackground", InjuryIconBackground.NONE);
        CLIENT_BUILDER.pop();

        // === Client — Inventory HUD ===
        CLIENT_BUILDER.comment("Injury icons shown beside the inventory screen. Icons start at the inventory origin and grow from there.")
                .push("inventory_hud");
        // This reuses the key names of the "hud" section but lives under "inventory_hud", with its
        // own defaults: VERTICAL here versus HORIZONTAL for the world HUD.
        INV_LAYOUT_ORIENTATION = CLIENT_BUILDER
                .comment("Layout orientation of inventory injury icons: HORIZONTAL or VERTICAL.")
                .defineEnum("layoutOrientation", HudLayoutOrientation.VERTICAL);
        // The inventory offsets are limited to ±500 px, narrower than the ±2000 px allowed for the
        // world HUD.
        INV_OFFSET_X = CLIENT_BUILDER
                .comment("Horizontal pixel offset for the first inventory injury icon (positive = right).")
                .defineInRange("offsetX", 0, -500, 500);
        INV_OFFSET_Y = CLIENT_BUILDER
                .comment("Vertical pixel offset for the first inventory injury icon (positive = down).")
                .defineInRange("offsetY", 0, -500, 500);
        // The default differs from the world HUD, which uses NONE.
        INV_ICON_BACKGROUND = CLIENT_BUILDER
                .comment("Backdrop behind inventory injury icons. NONE, POTION_EFFECT, POTION_EFFECT_AMBIENT, INVENTORY_EFFECT, SLOT, OFFHAND, HOTBAR_SELECTION, or DARK.")
                .defineEnum("iconBackground", InjuryIconBackground.INVENTORY_EFFECT);
        INV_TOOLTIP_DESCRIPTION = CLIENT_BUILDER
                .comment("When to show the datapack injury description on inventory hover. DEFAULT = always, ALT = while Shift is held, NONE = never.")
                .defineEnum("tooltipDescription", InventoryTooltipDescription.ALT);
        CLIENT_BUILDER.pop();

        // Both builds come last, after every section has been popped, so each spec contains the
        // full option tree and the final spec fields are assigned exactly once.
        SERVER_SPEC = SERVER_BUILDER.build();
        CLIENT_SPEC = CLIENT_BUILDER.build();
    }
}
