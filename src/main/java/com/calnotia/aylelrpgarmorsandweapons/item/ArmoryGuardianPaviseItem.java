package com.calnotia.aylelrpgarmorsandweapons.item;

import com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod;
import com.calnotia.aylelrpgarmorsandweapons.compat.LevelingCompat;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The Elder Guardian's shield. Blocks like a vanilla shield and grants armor
 * and armor toughness while held in the off hand; repaired with diamonds.
 */
public class ArmoryGuardianPaviseItem extends ShieldItem {

    public static final String REGISTRY_NAME = "elder_guardian_pavise";

    /**
     * Fixed ids of the off-hand attribute modifiers, so the same modifiers
     * are recognised across sessions.
     */
    private static final UUID OFFHAND_ARMOR_UUID = UUID.fromString("3b7e2d41-8c5a-4f19-a6d2-9e0c41b7f5a3");
    private static final UUID OFFHAND_TOUGHNESS_UUID = UUID.fromString("c4a19f6e-2b83-4d70-91e5-7f3a0d62b8c1");

    /**
     * This is built once and never changes, so every off-hand query returns the same modifiers.
     */
    private final Multimap<Attribute, AttributeModifier> offhandModifiers;

    public ArmoryGuardianPaviseItem(Item.Properties properties) {
        super(properties.m_41503_(1500));
        // The modifiers are flat ADDITION bonuses of 2 to armor and 1 to toughness. For example, a
        // wearer at 20 armor reads 22.
        this.offhandModifiers = ImmutableMultimap.<Attribute, AttributeModifier>builder()
                .put(Attributes.f_22284_, new AttributeModifier(
                        OFFHAND_ARMOR_UUID, "Elder Guardian pavise armor",
                        2.0D, AttributeModifier.Operation.ADDITION))
                .put(Attributes.f_22285_, new AttributeModifier(
                        OFFHAND_TOUGHNESS_UUID, "Elder Guardian pavise toughness",
                        1.0D, AttributeModifier.Operation.ADDITION))
                .build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Held in the off hand it grants its defenses; in any other slot it
        // behaves like a plain shield.
        return slot == EquipmentSlot.OFFHAND ? this.offhandModifiers : super.m_7167_(slot);
    }

    /** Repaired with diamonds. */
    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) {
        // Only the candidate is checked. It must be Items.f_42696_, the same item the armor sets
        // use.
        return repairCandidate.m_150930_(Items.f_42696_);
    }

    @Override
    public String m_5671_(ItemStack stack) {
        // This returns the item-level id for every stack, so the name and the leveling name start
        // from it regardless of stack state.
        return this.m_5524_();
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
            // A value of 0 or below means nothing was rolled, so the base durability stays.
            if (rolled > 0) return rolled;
        }
        return super.getMaxDamage(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The lore is keyed by REGISTRY_NAME, since the pavise is built without a WeaponKind.
        tooltip.add(ArmoryWeaponItem.uniqueRpLine(REGISTRY_NAME));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
