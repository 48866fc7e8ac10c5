/*
 * Defines a sword-based weapon whose tier comes from a WeaponMaterial or an explicit Tier, and
 * whose damage and speed come from a WeaponKind. Each instance fixes one RP translation key at
 * construction. The key is built from the kind id or, for unique items, from a registry name.
 * Static helpers build the same styled lines for other items; the trident uses uniqueRpLine. As
 * with the other items, name styling and rolled durability go through LevelingCompat only when
 * LEVELING_LOADED is set.
 */
package com.calnotia.aylelrpgarmorsandweapons.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Standalone weapon item. Numeric stats = its material's tier + the kind's damage and speed.
 */
public class ArmoryWeaponItem extends SwordItem {

    /**
     * Kept per instance so both constructors can pick a different key source while m_7373_ stays
     * the same.
     */
    private final String rpKey;

    public ArmoryWeaponItem(WeaponKind kind, WeaponMaterial material, Properties properties) {
        // The kind's damage is cast to int, so a fractional value such as 5.9 becomes 5.
        super(material.getTier(), (int) kind.getVanillaDamage(), kind.getVanillaSpeed(), properties);
        this.rpKey = rpKey(kind);
    }

    /** For unique items that have their own registry-name → RP mapping. */
    public ArmoryWeaponItem(WeaponKind kind, net.minecraft.world.item.Tier tier, String registryName, Properties properties) {
        super(tier, (int) kind.getVanillaDamage(), kind.getVanillaSpeed(), properties);
        // This key ignores the kind's id, so two unique items of the same kind can show different
        // lines.
        this.rpKey = "item.aylelrpgarmorsandweapons." + registryName + ".rp";
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        if (com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            return com.calnotia.aylelrpgarmorsandweapons.compat.LevelingCompat.getRarityStyledName(m_5671_(stack), stack);
        }
        return super.m_7626_(stack);
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        if (com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            // Rolled durability replaces the tier value only when positive.
            int rolled = com.calnotia.aylelrpgarmorsandweapons.compat.LevelingCompat.getRolledDurability(stack);
            if (rolled > 0) return rolled;
        }
        return super.getMaxDamage(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Added before the superclass lines.
        tooltip.add(Component.m_237115_(rpKey).m_130944_(net.minecraft.ChatFormatting.GRAY, net.minecraft.ChatFormatting.ITALIC));
        super.m_7373_(stack, level, tooltip, flag);
    }

    /**
     * This produces the same key and style as the kind-based constructor, for callers that have no
     * instance.
     */
    static Component rpLine(WeaponKind kind) {
        return Component.m_237115_(rpKey(kind)).m_130944_(net.minecraft.ChatFormatting.GRAY, net.minecraft.ChatFormatting.ITALIC);
    }

    private static String rpKey(WeaponKind kind) {
        return "item.aylelrpgarmorsandweapons." + kind.getId() + ".rp";
    }

    /**
     * This gives the same key format as the unique-item constructor, so both yield identical lines
     * for one registry name.
     */
    static Component uniqueRpLine(String registryName) {
        return Component.m_237115_("item.aylelrpgarmorsandweapons." + registryName + ".rp")
                .m_130944_(net.minecraft.ChatFormatting.GRAY, net.minecraft.ChatFormatting.ITALIC);
    }
}
