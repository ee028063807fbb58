// Stand-in for Minecraft's LivingEntity: health, effects, attributes, damage, healing and item use.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;

/**
 * Carries health, effects and attributes with little of the game's combat, effect and item-use
 * logic.
 */
public abstract class LivingEntity extends Entity {
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    private float health = 20.0F;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private InteractionHand usedHand;
    private int useItemRemaining;

    protected LivingEntity(Level level, String name) {
        super(level, name);
    }

    public DamageSources damageSources() {
        return DAMAGE_SOURCES;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttribute(attribute("generic.max_health")).getValue();
    }

    public boolean isDeadOrDying() {
        return health <= 0F;
    }

    protected boolean isInvulnerableTo(DamageSource source) {
        return false;
    }

    /** Resistance takes 20% per level off, then health drops and LivingDamageEvent.Post is fired. */
    public boolean hurt(DamageSource source, float amount) {
        if (isDeadOrDying() || isInvulnerableTo(source)) return false;
        float damage = amount;
        MobEffectInstance resistance = getEffect(BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.withDefaultNamespace("resistance")));
        // Only resistance lowers damage here, with no armour, absorption or hurt cooldown. It is
        // skipped through the invulnerability check rather than the game's resistance-bypass tag.
        if (resistance != null && !source.bypassesInvulnerability()) {
            damage *= Math.max(0F, 1F - 0.2F * (resistance.getAmplifier() + 1));
        }
        setHealth(health - damage);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, damage));
        if (isDeadOrDying() && !isRemoved()) die(source);
        return true;
    }

    protected void die(DamageSource source) {
        discard();
    }

    /** Fires LivingHealEvent, then heals by what is left of the amount. */
    public void heal(float amount) {
        LivingHealEvent event = NeoForge.EVENT_BUS.post(new LivingHealEvent(this, amount));
        float left = event.isCanceled() ? 0F : event.getAmount();
        if (left > 0F && !isDeadOrDying()) setHealth(health + left);
    }

    public boolean addEffect(MobEffectInstance instance) {
        MobEffectInstance old = effects.get(instance.getEffect().value());
        if (old != null && !old.update(instance)) return false;
        // The new instance replaces the old one instead of being merged into it, and no effect
        // events fire as they do in NeoForge.
        effects.put(instance.getEffect().value(), instance);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return effects.remove(effect.value()) != null;
    }

    public boolean removeAllEffects() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    /** A modifier that lowers the maximum health below the health takes the health down with it. */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        // Made on first request for any registered attribute, where the game answers null for one
        // the entity lacks.
        return attributes.computeIfAbsent(attribute.value(),
                a -> new AttributeInstance(attribute, () -> setHealth(health)));
    }

    public Collection<AttributeInstance> getAttributes() {
        return attributes.values();
    }

    private static Holder<Attribute> attribute(String name) {
        return BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.withDefaultNamespace(name)).orElseThrow();
    }

    public abstract ItemStack getItemInHand(InteractionHand hand);

    public abstract void setItemInHand(InteractionHand hand, ItemStack stack);

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        usedHand = hand;
        useItemRemaining = stack.getItem().getUseDuration(stack, this);
    }

    public boolean isUsingItem() {
        return usedHand != null;
    }

    /** One game tick: counts effects down, then the item in use. */
    public void tick() {
        tickCount++;
        for (MobEffectInstance instance : new ArrayList<>(effects.values())) {
            // Effects only count down here; none acts on the entity as regeneration or poison
            // would.
            if (!instance.tick()) effects.remove(instance.getEffect().value());
        }
        if (isUsingItem() && --useItemRemaining <= 0) completeUsingItem();
    }

    private void completeUsingItem() {
        InteractionHand hand = usedHand;
        usedHand = null;
        ItemStack used = getItemInHand(hand);
        ItemStack copy = used.copy();
        ItemStack result = used.getItem().finishUsingItem(used, level(), this);
        result = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, copy, result)).getResultStack();
        setItemInHand(hand, result);
    }
}
