// Stand-in for Minecraft's enchantment constants, each named after its own field.
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final Enchantment f_44955_ = new Enchantment("f_44955_");
    /** Host: the enchantment whose level EnchantmentHelper.m_44932_ reads. */
    public static final Enchantment RIPTIDE = new Enchantment("riptide");
}
