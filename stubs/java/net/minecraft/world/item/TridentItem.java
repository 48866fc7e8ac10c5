// Stand-in for Minecraft's trident item: right-click starts charging (refused for a riptide trident
// outside water and rain); what happens on release is the subclass's.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

public class TridentItem extends Item {
    public TridentItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (EnchantmentHelper.m_44932_(stack) > 0 && !player.m_20070_()) {
            return InteractionResultHolder.m_19100_(stack);
        }
        player.startUsingItem(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }
}
