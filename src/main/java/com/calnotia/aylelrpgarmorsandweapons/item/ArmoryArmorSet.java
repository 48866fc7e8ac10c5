/*
 * Enum of two armor materials whose per-piece durability, defense and other ArmorMaterial values
 * come from constructor arguments, plus helpers that derive registry names, the texture path and
 * the material name from each set's id. Durability is a fixed per-slot base times the set's
 * multiplier, and defense is looked up per slot from the stored fields.
 */
package com.calnotia.aylelrpgarmorsandweapons.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * The two armor sets. Each set defines a multiplier on the per-slot base
 * durability, per-slot defense values, enchantability, equip sound,
 * toughness and knockback resistance.
 */
public enum ArmoryArmorSet implements ArmorMaterial {

    /** Elder Guardian Bulwark. */
    ELDER_GUARDIAN_BULWARK(
            "elder_guardian_bulwark", 42, 4, 7, 9, 4, 15, SoundEvents.f_11679_, 4.0F, 0.15F),

    /** Elder Guardian Oracle. */
    ELDER_GUARDIAN_ORACLE(
            "elder_guardian_oracle", 40, 3, 7, 9, 3, 25, SoundEvents.f_11678_, 3.0F, 0.10F);

    /**
     * Lower-case id that every derived string is built from (registry names, texture path, the
     * tooltip key built by ArmoryArmorItem, material name), so changing it renames all of them.
     */
    private final String id;
    private final int durabilityMultiplier;
    private final int bootsDefense;
    private final int leggingsDefense;
    private final int chestplateDefense;
    private final int helmetDefense;
    private final int enchantmentValue;
    private final SoundEvent equipSound;
    private final float toughness;
    private final float knockbackResistance;

    /**
     * Defense arguments run boots, leggings, chestplate, helmet, so Bulwark's 4, 7, 9, 4 gives
     * boots 4, leggings 7, chestplate 9 and helmet 4.
     */
    ArmoryArmorSet(String id, int durabilityMultiplier, int bootsDefense, int leggingsDefense,
                   int chestplateDefense, int helmetDefense, int enchantmentValue,
                   SoundEvent equipSound, float toughness, float knockbackResistance) {
        this.id = id;
        this.durabilityMultiplier = durabilityMultiplier;
        this.bootsDefense = bootsDefense;
        this.leggingsDefense = leggingsDefense;
        this.chestplateDefense = chestplateDefense;
        this.helmetDefense = helmetDefense;
        this.enchantmentValue = enchantmentValue;
        this.equipSound = equipSound;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
    }

    public String getId() {
        return id;
    }

    /** Registry name shared by the four pieces: "<id>_<slot>" (e.g. elder_guardian_bulwark_helmet). */
    public String registryName(ArmorItem.Type type) {
        return id + "_" + type.m_266355_();
    }

    /** Registry name of this set's ring. */
    public String ringRegistryName() {
        // For the Oracle this yields elder_guardian_oracle_ring.
        return id + "_ring";
    }

    /** Full set texture, one per set. */
    public String getArmorTexture() {
        return "aylelrpgarmorsandweapons:textures/models/armor/" + id + ".png";
    }

    public boolean isFireResistant() {
        // Every set is fireproof.
        return true;
    }

    // --- ArmorMaterial ---

    @Override
    public int m_266425_(ArmorItem.Type type) {
        // Worked numbers: Bulwark helmet is 11 × 42 = 462, and Oracle boots are 13 × 40 = 520. The
        // switch lists all four types without a default, so a new type would have to be added here
        // for the code to compile.
        int base = switch (type) {
            case HELMET -> 11;
            case CHESTPLATE -> 16;
            case LEGGINGS -> 15;
            case BOOTS -> 13;
        };
        return base * durabilityMultiplier;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        return switch (type) {
            case HELMET -> helmetDefense;
            case CHESTPLATE -> chestplateDefense;
            case LEGGINGS -> leggingsDefense;
            case BOOTS -> bootsDefense;
        };
    }

    @Override
    public int m_6646_() {
        return enchantmentValue;
    }

    @Override
    public SoundEvent m_7344_() {
        return equipSound;
    }

    @Override
    public Ingredient m_6230_() {
        // Both sets share the same single-item repair ingredient.
        return Ingredient.m_43929_(Items.f_42696_);
    }

    @Override
    public String m_6082_() {
        // Prefixes the mod namespace, e.g. aylelrpgarmorsandweapons:elder_guardian_bulwark, the
        // same namespace used in the texture path.
        return "aylelrpgarmorsandweapons:" + id;
    }

    @Override
    public float m_6651_() {
        return toughness;
    }

    @Override
    public float m_6649_() {
        return knockbackResistance;
    }
}
