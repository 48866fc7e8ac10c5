/*
 * Axe whose tier comes from a WeaponMaterial and whose attack damage and speed come from a
 * WeaponKind. Like the armor pieces, it swaps in LevelingCompat's styled m_7626_ component and
 * rolled durability when the leveling flag is set, and it puts the line from
 * ArmoryWeaponItem.rpLine(kind) ahead of the inherited tooltip.
 */
package com.calnotia.aylelrpgarmorsandweapons.item;

import com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod;
import com.calnotia.aylelrpgarmorsandweapons.compat.LevelingCompat;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ArmoryAxeItem extends AxeItem {

    /**
     * Stored only for the tooltip line; damage and speed are used once by the super call.
     */
    private final WeaponKind kind;

    public ArmoryAxeItem(WeaponKind kind, WeaponMaterial material, Item.Properties properties) {
        super(material.getTier(), kind.getVanillaDamage(), kind.getVanillaSpeed(), properties);
        this.kind = kind;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        if (CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            return LevelingCompat.getRarityStyledName(this.m_5671_(stack), stack);
        }
        return super.m_7626_(stack);
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        // With the leveling mod present, a rolled durability replaces the base one.
        if (CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            int rolled = LevelingCompat.getRolledDurability(stack);
            // Rolls of 0 or less fall back to the tier-based durability from super.
            if (rolled > 0) return rolled;
        }
        return super.getMaxDamage(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(ArmoryWeaponItem.rpLine(kind));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
