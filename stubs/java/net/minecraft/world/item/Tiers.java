// Stand-in for Minecraft's tiers. Their numbers are the stand-in's own, plain ones: uses 100 to 600 and a
// damage bonus of 0 to 5, rising in declaration order; they repair with nothing.
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

public enum Tiers implements Tier {
    WOOD, STONE, IRON, DIAMOND, GOLD, NETHERITE;

    public int getUses() {
        return 100 * (ordinal() + 1);
    }

    public float getAttackDamageBonus() {
        return ordinal();
    }

    public Ingredient getRepairIngredient() {
        return Ingredient.m_43929_();
    }
}
