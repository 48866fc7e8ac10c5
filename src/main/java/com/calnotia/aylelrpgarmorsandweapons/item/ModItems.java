/*
 * Registers every item of the mod into one DeferredRegister. Weapons, armor pieces, rings, shields
 * and GeckoLib armor are built by looping over their enums, while the elder guardian and Christmas
 * unique items are registered one by one. Static initializers and static fields run in textual
 * order, so the register receives entries in that order, and each list must be declared before the
 * block that fills it. Each item object is created later inside a supplier, but its entry record
 * holding the RegistryObject is stored immediately. The getters give read-only views of these
 * lists for other code to iterate.
 */
package com.calnotia.aylelrpgarmorsandweapons.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeTier;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Item registry: weapons generated from {@link WeaponKind} × {@link WeaponMaterial},
 * armor sets, rings, shields, GeckoLib armor and unique weapons.
 */
public class ModItems {
    /**
     * Every registration in this class goes through this one register under the mod namespace, so
     * each generated name has to be distinct from all the others.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS,
            "aylelrpgarmorsandweapons");

    /**
     * Pairs the kind and material that produced the item with its deferred handle. registryName
     * recomputes the same name that was used at registration.
     */
    public record WeaponEntry(WeaponKind kind, WeaponMaterial material, RegistryObject<Item> item) {
        public String registryName() {
            return kind.registryName(material);
        }
    }

    private static final List<WeaponEntry> WEAPONS = new ArrayList<>();

    static {
        // Generate every (kind, material) combination up front; combinations for which
        // kind.existsIn(material) is false are skipped.
        for (WeaponKind kind : WeaponKind.values()) {
            for (WeaponMaterial material : WeaponMaterial.values()) {
                // existsIn filters the cross product, so the number of entries equals the number
                // of allowed pairs, not kinds × materials.
                if (!kind.existsIn(material)) continue;

                String name = kind.registryName(material);
                // The supplier delays create until the register invokes it. Each iteration
                // captures its own kind and material.
                RegistryObject<Item> object = ITEMS.register(name, () -> create(kind, material));
                WEAPONS.add(new WeaponEntry(kind, material, object));
            }
        }
    }

    private static Item create(WeaponKind kind, WeaponMaterial material) {
        Item.Properties properties = new Item.Properties();
        if (material.isFireResistant()) {
            // Applied only when the material reports fire resistance. The same guard appears in
            // every loop below.
            properties.m_41486_();
        }
        // Axe kinds get ArmoryAxeItem and every other kind gets ArmoryWeaponItem; both receive the
        // same properties object.
        return kind.isAxe()
                ? new ArmoryAxeItem(kind, material, properties)
                : new ArmoryWeaponItem(kind, material, properties);
    }

    /** All registered weapons, in registration order. */
    public static List<WeaponEntry> getWeapons() {
        // Returns a view over WEAPONS, not a copy. Only the static block adds to the list, so its
        // contents are fixed once the class is initialized.
        return Collections.unmodifiableList(WEAPONS);
    }

    public record ArmorEntry(ArmoryArmorSet set, ArmorItem.Type type, RegistryObject<Item> item) {
        public String registryName() {
            return set.registryName(type);
        }
    }

    private static final List<ArmorEntry> ARMORS = new ArrayList<>();

    /** Slot order used when registering armor pieces (helmet → boots). */
    private static final ArmorItem.Type[] ARMOR_PIECE_ORDER = new ArmorItem.Type[] {
            ArmorItem.Type.HELMET,
            ArmorItem.Type.CHESTPLATE,
            ArmorItem.Type.LEGGINGS,
            ArmorItem.Type.BOOTS
    };

    static {
        for (ArmoryArmorSet set : ArmoryArmorSet.values()) {
            for (ArmorItem.Type type : ARMOR_PIECE_ORDER) {
                // Each set yields four entries in helmet, chestplate, leggings, boots order, named
                // by set.registryName(type).
                RegistryObject<Item> object = ITEMS.register(set.registryName(type),
                        () -> {
                            Item.Properties properties = new Item.Properties();

                            if (set.isFireResistant())
                                properties.m_41486_();
                            return new ArmoryArmorItem(set, type, properties);
                        });

                ARMORS.add(new ArmorEntry(set, type, object));
            }
        }
    }

    /** All registered armor pieces, four per set. */
    public static List<ArmorEntry> getArmors() {
        return Collections.unmodifiableList(ARMORS);
    }

    public record RingEntry(ArmoryArmorSet set, RegistryObject<Item> item) {
        public String registryName() {
            return set.ringRegistryName();
        }
    }

    private static final List<RingEntry> RINGS = new ArrayList<>();

    static {
        for (ArmoryArmorSet set : ArmoryArmorSet.values()) {
            // One ring per armor set, named by ringRegistryName. The name shares the register with
            // that set's armor piece names, so it must not match any of them.
            RegistryObject<Item> object = ITEMS.register(set.ringRegistryName(),
                    () -> {
                        Item.Properties properties = new Item.Properties();
                        if (set.isFireResistant()) {
                            properties.m_41486_();
                        }
                        return new ArmoryRingItem(set, properties);
                    });

            RINGS.add(new RingEntry(set, object));
        }
    }

    /** All registered rings. One entry per {@link ArmoryArmorSet}. */
    public static List<RingEntry> getRings() {
        return Collections.unmodifiableList(RINGS);
    }

    // ---------- Unique weapons ----------

    /**
     * Tier shared by the unique weapons.
     */
    private static final class ElderGuardianTier {
        /**
         * Kept in a nested class so TIER is built only when a supplier first uses it. The repair
         * ingredient is itself a supplier resolved later. The candy cane sword and icicle dagger
         * use this tier as well.
         */
        static final Tier TIER = new ForgeTier(
                /* level */ 4,
                /* uses  */ 2500,
                /* speed */ 9.0F,
                /* damage bonus */ 5.0F,
                /* enchantability */ 15,
                Tags.Blocks.NEEDS_NETHERITE_TOOL,
                () -> Ingredient.m_43929_(Items.f_42696_)
        );
    }

    /**
     * Unique items always get m_41486_, without the material check used by the loops.
     */
    public static final RegistryObject<Item> ELDER_GUARDIAN_SWORD = ITEMS.register("elder_guardian_sword",
            () -> new ArmoryWeaponItem(WeaponKind.SWORD, ElderGuardianTier.TIER, "elder_guardian_sword",
                    new Item.Properties().m_41486_()));

    public static final RegistryObject<Item> ELDER_GUARDIAN_MACE = ITEMS.register("elder_guardian_mace",
            () -> new ArmoryWeaponItem(WeaponKind.MACE, ElderGuardianTier.TIER, "elder_guardian_mace",
                    new Item.Properties().m_41486_()));

    public static final RegistryObject<Item> ELDER_GUARDIAN_ORACLE_STAFF = ITEMS.register("elder_guardian_oracle_staff",
            () -> new ArmoryOracleStaffItem(new Item.Properties().m_41486_()));

    public static final RegistryObject<Item> ELDER_GUARDIAN_TRIDENT = ITEMS.register("elder_guardian_trident",
            () -> new ArmoryGuardianTridentItem(new Item.Properties().m_41486_()));

    public static final RegistryObject<Item> ELDER_GUARDIAN_PAVISE = ITEMS.register("elder_guardian_pavise",
            () -> new ArmoryGuardianPaviseItem(new Item.Properties().m_41486_()));

    /** The five elder-guardian items (already registered above). */
    public static List<RegistryObject<Item>> getElderGuardianWeapons() {
        // Builds a new immutable list on each call. It includes the pavise, which
        // getLargeHeldUniqueWeaponNames leaves out.
        return List.of(ELDER_GUARDIAN_SWORD, ELDER_GUARDIAN_MACE, ELDER_GUARDIAN_ORACLE_STAFF,
                ELDER_GUARDIAN_TRIDENT, ELDER_GUARDIAN_PAVISE);
    }

    /**
     * Unlike the other entry records, this one has no registryName helper; the name used at
     * registration comes from material.registryName().
     */
    public record ShieldEntry(ArmoryMaterialShieldItem.Material material, RegistryObject<Item> item) {}

    private static final List<ShieldEntry> SHIELDS = new ArrayList<>();

    static {
        for (ArmoryMaterialShieldItem.Material material : ArmoryMaterialShieldItem.Material.values()) {
            RegistryObject<Item> item = ITEMS.register(material.registryName(),
                    () -> {
                        Item.Properties properties = new Item.Properties();
                        if (material.isFireResistant())
                            properties.m_41486_();

                        return new ArmoryMaterialShieldItem(material, properties);
                    });

            SHIELDS.add(new ShieldEntry(material, item));
        }
    }

    public static List<ShieldEntry> getShields() {
        return Collections.unmodifiableList(SHIELDS);
    }

    // ---------- GeckoLib armor ----------

    public record GeckoArmorEntry(GeckoArmorItem.Look look, ArmorItem.Type type, RegistryObject<Item> item) {}

    /**
     * Filled in Look declaration order with four pieces per look, using the same slot order as the
     * plain armor sets.
     */
    private static final List<GeckoArmorEntry> GECKO_ARMORS = new ArrayList<>();

    static {
        for (GeckoArmorItem.Look look : GeckoArmorItem.Look.values()) {
            for (ArmorItem.Type type : ARMOR_PIECE_ORDER) {
                // Names come from Look.registryName, so CHRISTMAS_HARNESS registers
                // christmas_harness_ followed by each type's m_266355_ string.
                RegistryObject<Item> item = ITEMS.register(look.registryName(type),
                        () -> {
                            Item.Properties properties = new Item.Properties();
                            if (look.isFireResistant()) {
                                properties.m_41486_();
                            }
                            return new GeckoArmorItem(look, type, properties);
                        });
                GECKO_ARMORS.add(new GeckoArmorEntry(look, type, item));
            }
        }
    }

    public static List<GeckoArmorEntry> getGeckoArmors() {
        return Collections.unmodifiableList(GECKO_ARMORS);
    }

    /**
     * These three Christmas items register last, after every loop and the elder guardian items
     * above.
     */
    public static final RegistryObject<Item> CHRISTMAS_TREE_STAFF = ITEMS.register("christmas_tree_staff",
            () -> new ArmoryChristmasTreeStaffItem(new Item.Properties().m_41486_()));

    public static final RegistryObject<Item> CANDY_CANE_SWORD = ITEMS.register("candy_cane_sword",
            () -> new ArmoryCandyCaneSwordItem(ElderGuardianTier.TIER, new Item.Properties().m_41486_()));

    public static final RegistryObject<Item> ICICLE_DAGGER = ITEMS.register("icicle_dagger",
            () -> new ArmoryIcicleDaggerItem(ElderGuardianTier.TIER, new Item.Properties().m_41486_()));

    /** Registry paths of the unique weapons that are held large. */
    public static List<String> getLargeHeldUniqueWeaponNames() {
        // Returns the paths of the four elder guardian weapons only; the pavise and the Christmas
        // items are not included.
        return List.of(
                ELDER_GUARDIAN_SWORD.getId().m_135815_(),
                ELDER_GUARDIAN_MACE.getId().m_135815_(),
                ELDER_GUARDIAN_ORACLE_STAFF.getId().m_135815_(),
                ELDER_GUARDIAN_TRIDENT.getId().m_135815_()
        );
    }
}
