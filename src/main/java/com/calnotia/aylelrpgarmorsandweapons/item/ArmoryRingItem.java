/*
 * Defines a ring item tied to one ArmoryArmorSet. It carries no attribute modifiers. Its tooltip
 * line is keyed by the set id, and when LEVELING_LOADED is set, LevelingCompat styles its name.
 */
package com.calnotia.aylelrpgarmorsandweapons.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** Rings: bare items without stats, one per armor set. */
public class ArmoryRingItem extends Item {

    /**
     * The set supplies the id that builds the tooltip key.
     */
    private final ArmoryArmorSet set;

    public ArmoryRingItem(ArmoryArmorSet set, Properties properties) {
        super(properties.m_41487_(1)); // stack size 1
        this.set = set;
    }

    public ArmoryArmorSet getSet() { return set; }

    @Override
    public Component m_7626_(ItemStack stack) {
        // The styled name is built from the m_5671_(stack) result; without the leveling flag the
        // superclass name is used.
        if (com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            return com.calnotia.aylelrpgarmorsandweapons.compat.LevelingCompat.getRarityStyledName(m_5671_(stack), stack);
        }
        return super.m_7626_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // A set with id "x" produces the key item.aylelrpgarmorsandweapons.x.rp, shown gray and
        // italic above the default lines.
        tooltip.add(Component.m_237115_("item.aylelrpgarmorsandweapons." + set.getId() + ".rp")
                .m_130944_(net.minecraft.ChatFormatting.GRAY, net.minecraft.ChatFormatting.ITALIC));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
