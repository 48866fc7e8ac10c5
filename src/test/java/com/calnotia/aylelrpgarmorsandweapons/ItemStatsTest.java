/*
 * Reads back the numbers each registered item reports through the game's own item methods:
 * durability, attribute modifiers per equipment slot, fire resistance, stack size, enchantability,
 * and which item repairs which. Two helpers keep the assertions short. modifiers flattens the
 * modifiers for one slot and attribute into their amounts, and repairs asks the item whether a
 * second stack can repair a fresh stack of itself. All expected values are fixed literals, so any
 * change to a tier, armour set or item kind shows up here as a failed comparison.
 */
package com.calnotia.aylelrpgarmorsandweapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryArmorItem;
import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryArmorSet;
import com.calnotia.aylelrpgarmorsandweapons.item.GeckoArmorItem;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** J3: the numbers the mod hands to the game's items, read back through the game. */
class ItemStatsTest {

    /**
     * Only the amounts are kept, in the order they come back. A slot with no modifier for the
     * attribute gives an empty list, and several checks rely on that to show a bonus belongs to
     * one slot only.
     */
    private static List<Double> modifiers(String item, EquipmentSlot slot, Attribute attribute) {
        return Game.item(item).m_7167_(slot).get(attribute).stream().map(AttributeModifier::amount).toList();
    }

    /**
     * The first argument is always a new stack of the item itself, so only the repair material
     * varies.
     */
    private static boolean repairs(String item, Item with) {
        return Game.item(item).m_6832_(Game.stack(item), new ItemStack(with));
    }

    @Test
    void tiersWeaponsArmourShieldsAndStaffs() {
        // Copper tier: 190 uses, +1 damage; the dagger's own damage 1 and speed -1.8.
        assertEquals(190, Game.stack("copper_dagger").getMaxDamage());
        // One modifier of 2.0, worked out as the dagger's own 1 plus the copper tier's +1.
        assertEquals(List.of(2.0), modifiers("copper_dagger", EquipmentSlot.MAINHAND, Attributes.f_22281_));
        // Only the first amount is compared here, within 1e-6.
        assertEquals(-1.8, modifiers("copper_dagger", EquipmentSlot.MAINHAND, Attributes.f_22283_).get(0), 1e-6);
        // The copper axe keeps the kind's damage 7 and speed -3.2 over the copper tier.
        assertEquals(List.of(8.0), modifiers("copper_axe", EquipmentSlot.MAINHAND, Attributes.f_22281_));
        // The netherite spear reports fire resistance and the iron spear does not.
        assertTrue(Game.item("netherite_spear").isFireResistant());
        assertFalse(Game.item("iron_spear").isFireResistant());
        // Elder guardian tier: 2500 uses, +5 damage, repaired with f_42696_.
        assertEquals(2500, Game.stack("elder_guardian_sword").getMaxDamage());
        // With the tier giving +5, the sword kind's own share of this 8.0 is 3.
        assertEquals(List.of(8.0), modifiers("elder_guardian_sword", EquipmentSlot.MAINHAND, Attributes.f_22281_));
        assertTrue(repairs("elder_guardian_sword", Items.f_42696_));

        // Armour: durability per slot, defence, toughness, material values.
        assertEquals(462, Game.stack("elder_guardian_bulwark_helmet").getMaxDamage());
        // Durability depends on both the set and the slot: 462 for the bulwark helmet, 672 for the
        // bulwark chestplate and 520 for the oracle boots.
        assertEquals(672, Game.stack("elder_guardian_bulwark_chestplate").getMaxDamage());
        assertEquals(520, Game.stack("elder_guardian_oracle_boots").getMaxDamage());
        assertEquals(List.of(4.0), modifiers("elder_guardian_bulwark_helmet", EquipmentSlot.HEAD, Attributes.f_22284_));
        assertEquals(List.of(9.0), modifiers("elder_guardian_bulwark_chestplate", EquipmentSlot.CHEST, Attributes.f_22284_));
        assertEquals(List.of(4.0), modifiers("elder_guardian_bulwark_boots", EquipmentSlot.FEET, Attributes.f_22285_));
        // The helmet has nothing under EquipmentSlot.CHEST, so each piece's modifiers are tied to
        // its own slot.
        assertTrue(modifiers("elder_guardian_bulwark_helmet", EquipmentSlot.CHEST, Attributes.f_22284_).isEmpty());
        // getSet exposes the ArmoryArmorSet the item was built from, and its values are read from
        // the set directly.
        ArmoryArmorSet bulwark = ((ArmoryArmorItem) Game.item("elder_guardian_bulwark_helmet")).getSet();
        assertEquals(0.15F, bulwark.m_6649_());
        assertEquals(15, bulwark.m_6646_());
        assertEquals(SoundEvents.f_11679_, bulwark.m_7344_());
        // m_6082_ gives the set name in the mod's namespace, and the oracle texture path below
        // follows the same name.
        assertEquals("aylelrpgarmorsandweapons:elder_guardian_bulwark", bulwark.m_6082_());
        assertTrue(repairs("elder_guardian_bulwark_helmet", Items.f_42696_));
        // The texture is chosen by set, not by piece: the oracle leggings use
        // elder_guardian_oracle.png, and null entity and type arguments are enough to get it.
        assertEquals("aylelrpgarmorsandweapons:textures/models/armor/elder_guardian_oracle.png",
                Game.item("elder_guardian_oracle_leggings").getArmorTexture(Game.stack("elder_guardian_oracle_leggings"),
                        null, EquipmentSlot.LEGS, null));
        // The ring is fire resistant and stacks to 1.
        assertTrue(Game.item("elder_guardian_bulwark_ring").isFireResistant());
        assertEquals(1, Game.item("elder_guardian_bulwark_ring").maxStackSize());

        assertEquals(640, Game.stack("christmas_harness_chestplate").getMaxDamage());
        assertEquals(List.of(2.0), modifiers("christmas_robe_helmet", EquipmentSlot.HEAD, Attributes.f_22284_));
        // GeckoArmorItem pieces carry a Look instead of an ArmoryArmorSet, and the Look has its
        // own enchantability of 25 and its own name.
        GeckoArmorItem.Look robe = ((GeckoArmorItem) Game.item("christmas_robe_helmet")).getLook();
        assertEquals(25, robe.m_6646_());
        assertEquals("aylelrpgarmorsandweapons:christmas_robe", robe.m_6082_());
        // Christmas robe pieces repair with f_42417_ and are not fire resistant; the stalker boots
        // are fire resistant and repair with f_42696_.
        assertTrue(repairs("christmas_robe_boots", Items.f_42417_));
        assertFalse(Game.item("christmas_robe_boots").isFireResistant());
        assertTrue(Game.item("elder_guardian_stalker_boots").isFireResistant());
        assertTrue(repairs("elder_guardian_stalker_boots", Items.f_42696_));

        // Pavise: +2 armour and +1 toughness in the off hand only; trident +10 / -3 in the main hand only.
        assertEquals(List.of(2.0), modifiers("elder_guardian_pavise", EquipmentSlot.OFFHAND, Attributes.f_22284_));
        // The pavise gives two separate modifiers under OFFHAND, and nothing under MAINHAND.
        assertEquals(List.of(1.0), modifiers("elder_guardian_pavise", EquipmentSlot.OFFHAND, Attributes.f_22285_));
        assertTrue(modifiers("elder_guardian_pavise", EquipmentSlot.MAINHAND, Attributes.f_22284_).isEmpty());
        // The trident gives its two modifiers only under MAINHAND.
        assertEquals(List.of(10.0), modifiers("elder_guardian_trident", EquipmentSlot.MAINHAND, Attributes.f_22281_));
        assertEquals(List.of(-3.0), modifiers("elder_guardian_trident", EquipmentSlot.MAINHAND, Attributes.f_22283_));
        assertTrue(modifiers("elder_guardian_trident", EquipmentSlot.OFFHAND, Attributes.f_22281_).isEmpty());
        assertEquals(1500, Game.stack("elder_guardian_pavise").getMaxDamage());
        assertEquals(2500, Game.stack("elder_guardian_trident").getMaxDamage());

        // Repair items as the code names them.
        for (String item : List.of("elder_guardian_pavise", "elder_guardian_oracle_staff", "elder_guardian_trident")) {
            // Each elder guardian item here takes f_42696_ and refuses f_42417_, and the Christmas
            // ability items in the next loop are the reverse.
            assertTrue(repairs(item, Items.f_42696_));
            assertFalse(repairs(item, Items.f_42417_));
        }
        for (String item : List.of("christmas_tree_staff", "candy_cane_sword", "icicle_dagger")) {
            assertTrue(repairs(item, Items.f_42417_));
            assertFalse(repairs(item, Items.f_42696_));
        }
        // Each shield repairs with its own material item; the iron shield refuses f_42417_, which
        // repairs the golden shield.
        assertTrue(repairs("copper_shield", Items.f_151052_));
        assertTrue(repairs("iron_shield", Items.f_42416_));
        assertTrue(repairs("golden_shield", Items.f_42417_));
        assertTrue(repairs("diamond_shield", Items.f_42415_));
        assertTrue(repairs("netherite_shield", Items.f_42418_));
        assertFalse(repairs("iron_shield", Items.f_42417_));
        // The copper shield has 450 durability; the netherite shield is fire resistant and the
        // diamond shield is not.
        assertEquals(450, Game.stack("copper_shield").getMaxDamage());
        assertTrue(Game.item("netherite_shield").isFireResistant());
        assertFalse(Game.item("diamond_shield").isFireResistant());

        // Staffs: stack of 1, 2500 durability, enchantability 15.
        for (String staff : List.of("elder_guardian_oracle_staff", "christmas_tree_staff")) {
            // The two staffs come from different sets but must agree on every one of these values.
            assertEquals(1, Game.item(staff).maxStackSize());
            assertEquals(2500, Game.stack(staff).getMaxDamage());
            assertEquals(15, Game.item(staff).m_6473_());
            assertTrue(Game.item(staff).isFireResistant());
        }
    }
}
