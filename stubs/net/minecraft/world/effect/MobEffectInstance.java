// Stand-in for Minecraft's MobEffectInstance: an effect with amplifier and ticks left (-1 = infinite).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier,
                             boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean isInfiniteDuration() {
        return duration == -1;
    }

    /** Counts one tick down; answers whether the effect is still running. */
    public boolean tick() {
        if (isInfiniteDuration()) return true;
        return --duration > 0;
    }

    /** As the game merges a re-applied effect: a stronger one wins, an equal one keeps the longer time. */
    public boolean update(MobEffectInstance other) {
        boolean longer = other.isInfiniteDuration() ? !isInfiniteDuration()
                : !isInfiniteDuration() && other.duration > duration;
        return other.amplifier > amplifier || other.amplifier == amplifier && longer;
    }

    @Override
    public String toString() {
        return effect.value() + " " + (amplifier + 1) + " " + (isInfiniteDuration() ? "infinite" : duration + " ticks");
    }
}
