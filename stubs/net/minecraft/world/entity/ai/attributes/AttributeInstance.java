// Stand-in for Minecraft's AttributeInstance: a base value and modifiers, combined as the game does.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/**
 * The base value stays at the attribute's default with no setter, and getValue recomputes on every
 * read where the game caches it. Only transient modifiers exist.
 */
public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final double baseValue;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Runnable onChange;

    /** onChange runs after every added or removed modifier. */
    public AttributeInstance(Holder<Attribute> attribute, Runnable onChange) {
        this.attribute = attribute;
        this.baseValue = attribute.value().getDefaultValue();
        this.onChange = onChange;
    }

    public Holder<Attribute> getAttribute() {
        return attribute;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("This attribute already has the modifier " + modifier.id());
        }
        onChange.run();
    }

    public void removeModifier(ResourceLocation id) {
        modifiers.remove(id);
        onChange.run();
    }

    public Collection<AttributeModifier> getModifiers() {
        return Collections.unmodifiableCollection(modifiers.values());
    }

    /** Base plus ADD_VALUE; then each ADD_MULTIPLIED_BASE adds base x amount; then each ADD_MULTIPLIED_TOTAL scales. */
    public double getValue() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_VALUE) base += m.amount();
        }
        double value = base;
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) value += base * m.amount();
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) value *= 1.0 + m.amount();
        }
        return attribute.value().sanitizeValue(value);
    }
}
