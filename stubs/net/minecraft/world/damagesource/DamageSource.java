// Stand-in for Minecraft's DamageSource: the damage type that hurt an entity.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;

public class DamageSource {
    private final Holder<DamageType> type;

    public DamageSource(Holder<DamageType> type) {
        this.type = type;
    }

    public Holder<DamageType> typeHolder() {
        return type;
    }

    public String getMsgId() {
        return type.value().msgId();
    }

    /** Only the generic kill gets through a creative player's invulnerability here. */
    public boolean bypassesInvulnerability() {
        return type.unwrapKey().map(k -> k.location().getPath().equals("generic_kill")).orElse(false);
    }
}
