/*
 * The bandage refuses use unless the player has a treatable, untreated injury, then either applies
 * at once or starts the hold that ends in finishUsingItem. Both routes meet in applyBandage, which
 * runs only for a server player. It searches again for the injury and hands it to
 * InjuryAPI.treatInjury with this item's treatment seconds. The item is used up, and the
 * action-bar message shown, only when that call returns true.
 */
package com.bratedex.ffinjury.item;

import com.bratedex.ffinjury.Config;
import com.bratedex.ffinjury.api.InjuryAPI;
import com.bratedex.ffinjury.injury.ActiveInjury;
import com.bratedex.ffinjury.injury.InjuryAttachments;

import java.util.Comparator;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Held for {@link Config#BANDAGE_USE_SECONDS}, then treats the player's most severe treatable
 * injury that is not treated yet. Nothing starts, and nothing is used, when there is none.
 */
public class BandageItem extends Item {

    /**
     * Sets how long a treatment from this item lasts, through getTreatmentSeconds, for example 900
     * seconds for STANDARD.
     */
    private final BandageQuality quality;

    public BandageItem(Item.Properties properties, BandageQuality quality) {
        super(properties);
        this.quality = quality;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The check runs on both sides, so an unusable bandage never starts the hold, but the
        // refusal message is sent only from the server-side call.
        if (findTreatable(player).isEmpty()) {
            if (!level.isClientSide()) {
                player.displayClientMessage(Component.translatable("ffinjury.message.nothing_to_treat"), true);
            }
            // fail leaves the stack untouched and starts no use animation.
            return InteractionResultHolder.fail(stack);
        }
        // A hold time of 0 applies at once.
        if (getUseDuration(stack, player) <= 0) {
            // Both sides reach this line; applyBandage returns at once on the client, so only the
            // server treats and consumes.
            applyBandage(stack, player);
            return InteractionResultHolder.consume(stack);
        }
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // Seconds become ticks at 20 per second, rounded. 2.0 seconds gives 40 ticks, and 0.02
        // seconds rounds to 0, which makes use apply at once.
        return (int) Math.round(Config.BANDAGE_USE_SECONDS.getAsDouble() * 20.0);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Any other living entity that finishes the use gets nothing, and the stack comes back
        // unchanged.
        if (entity instanceof Player player) {
            applyBandage(stack, player);
        }
        return stack;
    }

    private void applyBandage(ItemStack stack, Player player) {
        if (!(player instanceof ServerPlayer sp)) return;
        // Searched again because the injury state can change during the hold; if nothing is
        // treatable now, the bandage is kept.
        Optional<ActiveInjury> target = findTreatable(sp);
        if (target.isEmpty()) return;
        // The same treatment as the API's, with this bandage as the treatment item.
        if (InjuryAPI.treatInjury(sp, target.get().getType(), quality.getTreatmentSeconds(), stack)) {
            // Consumed only after a successful treatment, so a refused treatment costs no bandage.
            stack.consume(1, sp);
            sp.displayClientMessage(Component.translatable("ffinjury.message.bandage_applied",
                    target.get().getType().getDisplayName()), true);
        }
    }

    /**
     * Takes the highest-tier treatable injury not treated at the current game time. On a tier tie,
     * Stream.max keeps the earlier one in list order. With bleeding at tier 1 and burn at tier 2,
     * burn is picked.
     */
    private static Optional<ActiveInjury> findTreatable(Player player) {
        long now = player.level().getGameTime();
        return player.getData(InjuryAttachments.INJURY_DATA).getInjuries().stream()
                .filter(ai -> ai.getType().getDefinition().isTreatable() && !ai.isTreated(now))
                .max(Comparator.comparingInt(ActiveInjury::getTier));
    }
}
