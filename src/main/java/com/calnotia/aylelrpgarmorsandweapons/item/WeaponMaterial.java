package com.calnotia.aylelrpgarmorsandweapons.item;

import java.util.List;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeTier;

/**
 * The weapon materials. Each one carries its tool tier, the drop rarities it belongs to,
 * and whether it is magic.
 */
public enum WeaponMaterial {
    //              id          tier             dropRarities                    magic
    WOODEN  ("wooden",  Tiers.WOOD,    List.of("BASIQUE"),                  false),
    STONE   ("stone",   Tiers.STONE,   List.of("BASIQUE", "COMMUN"),        false),
    /**
     * The only material that holds every weapon kind, as decided in WeaponKind.existsIn.
     */
    COPPER  ("copper",  CopperTier.TIER, List.of("COMMUN"),                 false),
    IRON    ("iron",    Tiers.IRON,    List.of("COMMUN", "COMMUN_RARE"),    false),
    GOLDEN  ("golden",  Tiers.GOLD,    List.of("COMMUN", "COMMUN_RARE"),    true),
    DIAMOND ("diamond", Tiers.DIAMOND, List.of("RARE"),                    false),
    NETHERITE("netherite", Tiers.NETHERITE, List.of("LEGENDAIRE"),          false);

    private final String id;
    private final Tier tier;
    private final List<String> dropRarities;
    private final boolean magic;

    /**
     * Tier of copper, between stone and iron; the only non-vanilla tier.
     */
    private static final class CopperTier {
        /**
         * Kept in a nested holder class because an enum constant cannot read a static field of its
         * own enum during construction. The holder's field is initialised on first access, so it
         * is ready when COPPER is built.
         */
        static final Tier TIER = new ForgeTier(
                /* level      */ 1,
                /* uses       */ 190,
                /* speed      */ 5.0f,
                /* attack dmg */ 1.0f,
                /* enchant.   */ 13,
                /* blocs      */ BlockTags.f_144286_,
                /* reparation */ () -> Ingredient.m_43929_(Items.f_151052_)
        );
    }

    WeaponMaterial(String id, Tier tier, List<String> dropRarities, boolean magic) {
        this.id = id;
        this.tier = tier;
        this.dropRarities = dropRarities;
        this.magic = magic;
    }

    public String getId() {
        return id;
    }

    public Tier getTier() {
        return tier;
    }

    /**
     * Returns the List.of list held by the constant, which cannot be modified.
     */
    public List<String> getDropRarities() {
        return dropRarities;
    }

    public boolean isMagic() {
        return magic;
    }

    /**
     * Independent of the magic flag. Only NETHERITE is fire resistant.
     */
    public boolean isFireResistant() {
        return this == NETHERITE;
    }
}
