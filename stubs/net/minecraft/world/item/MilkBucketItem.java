// Stand-in for Minecraft's milk bucket: drinking it clears every effect and leaves an empty bucket.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class MilkBucketItem extends Item {
    public MilkBucketItem(Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        entity.removeAllEffects();
        super.finishUsingItem(stack, level, entity);
        return stack.isEmpty() ? new ItemStack(Items.BUCKET) : stack;
    }
}
