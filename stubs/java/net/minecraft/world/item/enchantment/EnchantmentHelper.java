// Stand-in for Minecraft's enchantment helper.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static int m_44932_(ItemStack stack) {
        return stack.getEnchantmentLevel(Enchantments.RIPTIDE);
    }
}
