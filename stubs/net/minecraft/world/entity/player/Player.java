// Stand-in for Minecraft's Player: abilities, experience level, the held item and messages.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public int experienceLevel;
    private final Abilities abilities = new Abilities();
    private ItemStack mainHand = ItemStack.EMPTY;

    protected Player(Level level, String name) {
        super(level, name);
    }

    public Abilities getAbilities() {
        return abilities;
    }

    @Override
    protected boolean isInvulnerableTo(DamageSource source) {
        return abilities.invulnerable && !source.bypassesInvulnerability();
    }

    /** The main hand is the only hand here. */
    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return mainHand;
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        mainHand = stack;
    }

    /** Shows a message in chat, or above the hotbar when actionBar is set. */
    public abstract void displayClientMessage(Component message, boolean actionBar);
}
