package com.bratedex.ffinjury.injury;

import java.util.Collection;
import java.util.Optional;

import net.minecraft.world.item.Item;

/**
 * A handle to one injury by its id. The definitions are data driven, so this is not an enum:
 * every lookup goes to {@link InjuryRegistry} live, and a data reload shows at once.
 */
public final class InjuryType {

    public static final InjuryType BLEEDING = new InjuryType("bleeding");

    private static final int[] ROMAN_VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] ROMAN_SYMBOLS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    private final String id;

    private InjuryType(String id) {
        this.id = id;
    }

    /**
     * Never null. The id is normalized as {@link InjuryRegistry#fallback} does, so an unknown id
     * still gives a usable type that shows the fallback definition.
     */
    public static InjuryType of(String rawId) {
        return new InjuryType(InjuryRegistry.fallback(rawId).getId());
    }

    /** Present only for an id that is registered right now. */
    public static Optional<InjuryType> fromId(String rawId) {
        return InjuryRegistry.get(rawId).map(def -> new InjuryType(def.getId()));
    }

    /** One type per registered id. */
    public static Collection<InjuryType> all() {
        return InjuryRegistry.allIds().stream().map(InjuryType::new).toList();
    }

    public String getId() {
        return id;
    }

    public InjuryDefinition getDefinition() {
        return InjuryRegistry.get(id).orElseGet(() -> InjuryRegistry.fallback(id));
    }

    public String getDisplayName() {
        return getDefinition().getDisplayName();
    }

    public String getDescription() {
        return getDefinition().getDescription();
    }

    public Item getIconItem() {
        return getDefinition().resolveIconItem();
    }

    /** "" for tier 0 or less, else the tier as a Roman numeral (tiers go up to 10). */
    public static String toRoman(int tier) {
        StringBuilder sb = new StringBuilder();
        int rest = tier;
        for (int i = 0; i < ROMAN_VALUES.length && rest > 0; i++) {
            for (; rest >= ROMAN_VALUES[i]; rest -= ROMAN_VALUES[i]) {
                sb.append(ROMAN_SYMBOLS[i]);
            }
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof InjuryType other && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
