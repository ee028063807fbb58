/*
 * Turns a player's injury data into vanilla status effects and attribute modifiers. Each apply
 * method does nothing while adrenaline is active. Otherwise it walks the player's untreated
 * injuries, keeping only specs whose tier range fits, and then, if enabled, the hurt-level rules
 * that match the current hurt level. Effects are added with infinite duration and stay until
 * clearPotionEffects removes them. applyAttributeModifiers instead clears every modifier id it
 * could have created before re-adding, so repeated calls do not stack. Both clear methods scan
 * every registered definition and rule rather than only the player's current injuries, which also
 * catches leftovers from injuries the player no longer has.
 */
package com.bratedex.ffinjury.injury;

import com.bratedex.ffinjury.FFInjury;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

/**
 * Pushes injury effects/attributes onto a {@link Player}.
 *
 * <p>Source of truth: {@link InjuryDefinition#getPotionEffects()} and
 * {@link InjuryDefinition#getAttributes()}, plus matching hurt-level rules. Only non-treated
 * injuries with a tier within their min/max range contribute. Nothing is applied while
 * adrenaline is active. Attribute updates first remove all modifiers previously applied
 * (tracked by modifier id).</p>
 */
public final class InjuryStatusApplier {

    private InjuryStatusApplier() {
    }

    /**
     * Nothing is removed first, so effects from injuries that healed or left their tier range stay
     * until clearPotionEffects is called.
     */
    public static void applyPotionEffects(Player player, PlayerInjuryData data, long currentTick) {
        if (data.isAdrenalineActive(currentTick)) {
            return;
        }

        for (ActiveInjury ai : data.getInjuries()) {
            if (ai.isTreated(currentTick)) continue;
            InjuryDefinition def = ai.getType().getDefinition();
            for (InjuryDefinition.PotionSpec spec : def.getPotionEffects()) {
                if (!spec.matchesTier(ai.getTier())) continue;
                // An effect id that parses but names no registered effect is skipped without
                // error.
                Holder.Reference<MobEffect> effect = BuiltInRegistries.MOB_EFFECT
                        .getHolder(spec.effect()).orElse(null);
                if (effect == null) continue;
                int amp = spec.amplifierFor(ai.getTier());
                // Duration -1 is vanilla's infinite duration; the flags make the effect
                // non-ambient with hidden particles but a shown icon.
                player.addEffect(new MobEffectInstance(
                        effect,
                        -1,
                        amp,
                        false, false, true
                ));
            }
        }

        // Hurt-level effects stack on top of injury effects.
        if (HurtLevelRegistry.isEnabled()) {
            int hurt = data.getHurtLevel();
            for (HurtLevelDefinition rule : HurtLevelRegistry.matching(hurt)) {
                for (InjuryDefinition.PotionSpec spec : rule.getEffects()) {
                    Holder.Reference<MobEffect> effect = BuiltInRegistries.MOB_EFFECT
                            .getHolder(spec.effect()).orElse(null);
                    if (effect == null) continue;
                    // Hurt-level effects use the raw amplifier, with no tier check and no scaling.
                    player.addEffect(new MobEffectInstance(
                            effect, -1, spec.amplifier(), false, false, true));
                }
            }
        }
    }

    public static void clearPotionEffects(Player player) {
        // One set spans both loops, so an effect listed by several definitions or rules is removed
        // only once.
        Set<ResourceLocation> seen = new HashSet<>();
        for (InjuryDefinition def : InjuryRegistry.all()) {
            for (InjuryDefinition.PotionSpec spec : def.getPotionEffects()) {
                if (!seen.add(spec.effect())) continue;
                // Removal works by effect type, so the player also loses that effect if it came
                // from another source, such as a potion.
                BuiltInRegistries.MOB_EFFECT.getHolder(spec.effect())
                        .ifPresent(player::removeEffect);
            }
        }
        for (HurtLevelDefinition rule : HurtLevelRegistry.all()) {
            for (InjuryDefinition.PotionSpec spec : rule.getEffects()) {
                if (!seen.add(spec.effect())) continue;
                BuiltInRegistries.MOB_EFFECT.getHolder(spec.effect())
                        .ifPresent(player::removeEffect);
            }
        }
    }

    // ------------------------------------------------------------------
    // Attribute modifiers
    // ------------------------------------------------------------------

    public static void applyAttributeModifiers(Player player, PlayerInjuryData data, long currentTick) {
        // Clearing runs before the adrenaline check, so while adrenaline is active the player
        // keeps none of these modifiers.
        clearAttributeModifiers(player);
        if (data.isAdrenalineActive(currentTick)) {
            return;
        }

        for (ActiveInjury ai : data.getInjuries()) {
            if (ai.isTreated(currentTick)) continue;
            InjuryDefinition def = ai.getType().getDefinition();
            int idx = 0;
            for (InjuryDefinition.AttributeSpec spec : def.getAttributes()) {
                // Numbered by list position, as clearAttributeModifiers numbers them.
                int position = idx++;
                if (!spec.matchesTier(ai.getTier())) continue;
                // The amount is scaled for the injury's current tier before it is applied.
                applyOne(player, spec, ai.getType().getId(), position, spec.amountFor(ai.getTier()));
            }
        }
        if (HurtLevelRegistry.isEnabled()) {
            int hurt = data.getHurtLevel();
            int idx = 0;
            for (HurtLevelDefinition rule : HurtLevelRegistry.matching(hurt)) {
                for (InjuryDefinition.AttributeSpec spec : rule.getAttributes()) {
                    // Hurt-level modifiers use the spec's fixed amount, with no tier filter and no
                    // scaling.
                    applyOne(player, spec, "hurt_" + rule.getId(), idx++, spec.amount());
                }
            }
        }
    }

    /**
     * Rebuilds each modifier id from every registered definition's attribute list and every
     * hurt-level rule, and removes it where present.
     */
    public static void clearAttributeModifiers(Player player) {
        for (InjuryDefinition def : InjuryRegistry.all()) {
            int idx = 0;
            for (InjuryDefinition.AttributeSpec spec : def.getAttributes()) {
                removeOne(player, spec, def.getId(), idx++);
            }
        }
        int idx = 0;
        for (HurtLevelDefinition rule : HurtLevelRegistry.all()) {
            for (InjuryDefinition.AttributeSpec spec : rule.getAttributes()) {
                removeOne(player, spec, "hurt_" + rule.getId(), idx++);
            }
        }
    }

    private static void applyOne(Player player, InjuryDefinition.AttributeSpec spec,
                                 String injuryId, int idx, double amount) {
        Holder<Attribute> attr = resolveAttr(spec.attribute());
        if (attr == null) return;
        AttributeInstance inst = player.getAttribute(attr);
        // A player without this attribute is skipped.
        if (inst == null) return;

        ResourceLocation id = modifierId(injuryId, spec.attribute(), idx);
        // Vanilla rejects adding a modifier whose id is already on the instance, so any earlier
        // copy is removed first; because it is transient, the modifier is not saved with the
        // player.
        inst.removeModifier(id);
        AttributeModifier mod = new AttributeModifier(id, amount, spec.operation());
        inst.addTransientModifier(mod);
    }

    private static void removeOne(Player player, InjuryDefinition.AttributeSpec spec,
                                  String injuryId, int idx) {
        Holder<Attribute> attr = resolveAttr(spec.attribute());
        if (attr == null) return;
        AttributeInstance inst = player.getAttribute(attr);
        if (inst != null) {
            inst.removeModifier(modifierId(injuryId, spec.attribute(), idx));
        }
    }

    /**
     * Example: injury "mymod:foo", attribute minecraft:generic.movement_speed and index 0 give the
     * path inj_mymod_foo_minecraft_generic.movement_speed_0 in the mod's namespace. applyOne and
     * removeOne both derive ids here, so they agree for the same injury, attribute and index.
     */
    private static ResourceLocation modifierId(String injuryId, ResourceLocation attribute, int idx) {
        // Keyed by injury id, attribute and index so modifiers never collide between injuries.
        return ResourceLocation.fromNamespaceAndPath(FFInjury.MODID,
                "inj_" + injuryId.replace(':', '_') + "_" + sanitize(attribute.toString()) + "_" + idx);
    }

    private static String sanitize(String s) {
        return s.replace(':', '_').replace('/', '_').toLowerCase();
    }

    private static Holder<Attribute> resolveAttr(ResourceLocation loc) {
        if (loc == null) return null;
        // The id is tried exactly as given first; only when that misses is the other "generic."
        // form tried, and an id that still resolves to nothing returns null so callers skip it.
        Holder<Attribute> direct = BuiltInRegistries.ATTRIBUTE.getHolder(loc).orElse(null);
        if (direct != null) return direct;
        // Tolerate "generic.X" style ids by stripping the leading "generic." path part.
        if (loc.getPath().startsWith("generic.")) {
            ResourceLocation alt = ResourceLocation.fromNamespaceAndPath(
                    loc.getNamespace(), loc.getPath().substring("generic.".length()));
            return BuiltInRegistries.ATTRIBUTE.getHolder(alt).orElse(null);
        }
        // Allow callers to drop the implicit "generic." path (e.g. "move_speed" → "generic.move_speed").
        ResourceLocation prefixed = ResourceLocation.fromNamespaceAndPath(
                loc.getNamespace(), "generic." + loc.getPath());
        return BuiltInRegistries.ATTRIBUTE.getHolder(prefixed).orElse(null);
    }

    public static void invalidateCache() {
        // No-op.
    }
}
