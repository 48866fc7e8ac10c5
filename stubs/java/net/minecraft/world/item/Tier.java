// Stand-in for Minecraft's tool tier.
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

public interface Tier {
    /** Host: durability of tools of this tier. */
    int getUses();

    /** Host: damage added to a weapon's own damage. */
    float getAttackDamageBonus();

    /** Host: what repairs tools of this tier. */
    Ingredient getRepairIngredient();
}
