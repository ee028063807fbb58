// Stand-in for Minecraft's MobEffectInstance: an effect with amplifier and ticks left (-1 = infinite).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean visible;
    private final boolean showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier,
                             boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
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
