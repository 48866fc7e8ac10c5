/*
 * Defines one shield item per enum material, each with its own base durability and repair item,
 * while keeping vanilla shield behaviour. When the Leveling flag is set, the display name and the
 * max durability are taken from LevelingCompat per stack. Otherwise they fall back to vanilla. The
 * tooltip prepends a roleplay line keyed by the material's registry name.
 */
package com.calnotia.aylelrpgarmorsandweapons.item;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShieldItem;

/**
 * Boucliers par matériau. Vanilla partout (blocage, rendu), avec :
 *  - un nom rareté (uniquement si Leveling chargé) ;
 *  - une durabilité rollée (uniquement si Leveling chargé).
 */
public class ArmoryMaterialShieldItem extends ShieldItem {

    /**
     * Each constant holds the registry name, the base durability, a repair-item supplier and a
     * drop-rarity key.
     */
    public enum Material {
        COPPER   ("copper_shield",    450,  () -> Items.f_151052_, "COMMUN"),
        IRON     ("iron_shield",      600,  () -> Items.f_42416_, "COMMUN_RARE"),
        GOLDEN   ("golden_shield",    600,  () -> Items.f_42417_, "COMMUN_RARE"),
        DIAMOND  ("diamond_shield",   1000, () -> Items.f_42415_, "RARE"),
        NETHERITE("netherite_shield", 1300, () -> Items.f_42418_, "LEGENDAIRE");

        private final String registryName;
        private final int durability;
        /**
         * The supplier is resolved on each repair check rather than when the enum is initialised.
         */
        private final Supplier<Item> repairItem;
        /** Rareté de drop, clé LevelingCompat. */
        private final String dropRarity;

        Material(String registryName, int durability, Supplier<Item> repairItem, String dropRarity) {
            this.registryName = registryName;
            this.durability = durability;
            this.repairItem = repairItem;
            this.dropRarity = dropRarity;
        }

        public String registryName() {
            return registryName;
        }

        public String dropRarity() {
            return dropRarity;
        }

        public boolean isFireResistant() {
            return this == NETHERITE;
        }
    }

    private final Material material;

    public ArmoryMaterialShieldItem(Material material, Item.Properties properties) {
        // The material's durability is set on the properties before they reach the ShieldItem
        // constructor.
        super(properties.m_41503_(material.durability));
        this.material = material;
    }

    public Material getMaterial() {
        return material;
    }

    @Override
    public boolean m_6832_(ItemStack repaired, ItemStack repairMaterial) {
        return repairMaterial.m_150930_(material.repairItem.get());
    }

    /** Clé de description de l'item, sans variante par stack. */
    @Override
    public String m_5671_(ItemStack stack) {
        // Every stack gets the same base key, so the rarity-styled name is always built from that
        // base key.
        return m_5524_();
    }

    /** Nom stylé selon la rareté — SEULEMENT si Leveling chargé. */
    @Override
    public net.minecraft.network.chat.Component m_7626_(ItemStack stack) {
        if (com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            return com.calnotia.aylelrpgarmorsandweapons.compat.LevelingCompat
                    .getRarityStyledName(m_5671_(stack), stack);
        }
        return super.m_7626_(stack);
    }

    /** Durabilité rollée (Leveling) ou vanilla du matériau. */
    @Override
    public int getMaxDamage(ItemStack stack) {
        if (com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            int rolled = com.calnotia.aylelrpgarmorsandweapons.compat.LevelingCompat
                    .getRolledDurability(stack);
            // A rolled value of zero or less counts as no roll, and the material's durability is
            // used instead.
            if (rolled > 0) return rolled;
        }
        return super.getMaxDamage(stack);
    }

    @Override
    public void m_7373_(ItemStack stack,
            @org.jetbrains.annotations.Nullable net.minecraft.world.level.Level level,
            java.util.List<net.minecraft.network.chat.Component> tooltip,
            net.minecraft.world.item.TooltipFlag flag) {
        // This line is added before the superclass lines, so it appears first in the tooltip.
        tooltip.add(ArmoryWeaponItem.uniqueRpLine(material.registryName));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
