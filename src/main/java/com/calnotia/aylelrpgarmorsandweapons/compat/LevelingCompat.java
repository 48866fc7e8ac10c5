/*
 * Builds JSON stat sheets, equipment-set bonus definitions and a boss loot table, and registers
 * them with the leveling API. It also forwards combat effects and queries to that API.
 * registerStatDefaults is the single registration entry point: it sends every existing weapon kind
 * and material pair through buildFiche, then calls the dedicated builders for guardian armor and
 * weapons, shields, Christmas armor, Gecko set bonuses and the Grelot relics. Most builders start
 * from range, buildSpecialLegendaryFiche or buildFiche and then overwrite members of the
 * LEGENDAIRE block; JsonObject.add replaces an existing key, so the later value wins. The
 * spell-damage helpers wrap every damage call between pushSpellDamageLabel and
 * popSpellDamageLabel.
 */
package com.calnotia.aylelrpgarmorsandweapons.compat;

import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryArmorSet;
import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryCandyCaneSwordItem;
import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryChristmasTreeStaffItem;
import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryIcicleDaggerItem;
import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryMaterialShieldItem;
import com.calnotia.aylelrpgarmorsandweapons.item.ArmoryOracleStaffItem;
import com.calnotia.aylelrpgarmorsandweapons.item.GeckoArmorItem;
import com.calnotia.aylelrpgarmorsandweapons.item.ModItems;
import com.calnotia.aylelrpgarmorsandweapons.item.WeaponKind;
import com.calnotia.aylelrpgarmorsandweapons.item.WeaponMaterial;
import com.calnotia.aylelrpgleveling.api.CalnotiaRPGAPI;
import com.calnotia.aylelrpgleveling.api.event.CalnotiaStaffAutoAttackEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * Securise les appels faits vers Calnotia RPG Leveling/Gear.
 */
public final class LevelingCompat {

    /**
     * Every member is static, so the private constructor keeps the class from being instantiated.
     */
    private LevelingCompat() {
    }

    // ─── Registre des stats (CalnotiaRPGAPI.registerItemStatsDefaults) ────────────────

    /** Degats (epee) min/max par rarete, × multiplicateur du type d'arme. */
    private static final Map<String, double[]> SWORD_DAMAGE = Map.of(
            "BASIQUE", new double[] {1.2, 3.0}, "COMMUN", new double[] {2.4, 6.0},
            "COMMUN_RARE", new double[] {4.0, 10.0}, "RARE", new double[] {6.0, 15.0},
            "LEGENDAIRE", new double[] {8.8, 22.0});

    /** Perforation d'armure max par rarete, × multiplicateur d'arme (au moins 1). */
    private static final Map<String, Double> SWORD_PENETRATION_MAX = Map.of(
            "BASIQUE", 1.0, "COMMUN", 3.0, "COMMUN_RARE", 6.0, "RARE", 11.0, "LEGENDAIRE", 18.0);

    /**
     * The key is a rarity name. buildFiche, shieldBlock and buildGuardianWeaponFiche look up their
     * rarity here, so each rarity they use must appear in this map and in BONUS_POINTS_MAX.
     */
    private static final Map<String, Integer> BONUS_SLOTS = Map.of(
            "BASIQUE", 2, "COMMUN", 2, "COMMUN_RARE", 3, "RARE", 3, "LEGENDAIRE", 4);

    /**
     * The value becomes the upper end of bonus_stat_points. range unboxes it to double, so a
     * rarity missing from this map throws NullPointerException instead of writing a null.
     */
    private static final Map<String, Integer> BONUS_POINTS_MAX = Map.of(
            "BASIQUE", 3, "COMMUN", 6, "COMMUN_RARE", 10, "RARE", 15, "LEGENDAIRE", 21);

    /**
     * Enregistre une fiche de stats pour chaque arme qui existe reellement
     * (cf. {@link WeaponKind#existsIn}), puis les fiches dediees.
     */
    public static void registerStatDefaults() {
        for (WeaponKind kind : WeaponKind.values()) {
            for (WeaponMaterial material : WeaponMaterial.values()) {
                // Some kind and material pairs have no item. Skipping them means no sheet is
                // registered under an id that no item uses.
                if (!kind.existsIn(material)) continue;
                // The registry id is the mod namespace plus kind.registryName(material). This is
                // the same id form that the set and loot builders produce for their pieces.
                CalnotiaRPGAPI.registerItemStatsDefaults(
                        "aylelrpgarmorsandweapons:" + kind.registryName(material),
                        buildFiche(kind, material));
            }
        }
        // Fiches dediees du set Garde ancien (fixees LEGENDAIRE).
        registerGuardianArmorDefaults();
        registerGuardianWeaponDefaults();
        // Boucliers (tous materiaux, y compris Golden).
        registerShieldDefaults();
        // Armures de Noel (fixees LEGENDAIRE).
        registerBrindilleChristmasArmorDefaults();
        // Bonus de set des familles Gecko.
        registerGeckoArmorSetDefaults();
        // Fiches dediees des reliques de Grelot (fixees LEGENDAIRE).
        registerGrelotWeaponDefaults();
    }

    // ── Reliques de Grelot ─────────────────────────────────────────────────────────

    /**
     * Le sapin de Noel (baton), la canne en sucre (epee) et la dague stalactite : fiches
     * LEGENDAIRE avec un petit bonus de stats derivees.
     */
    private static void registerGrelotWeaponDefaults() {
        // SAPIN DE NOEL : baton magique, +magic_dodge et +mana_max.
        JsonObject staff = buildGuardianWeaponFiche("BATON", false, true, 1.0, null);
        // The staff sheet is magic-only with no element damage. With multiplier 1.0, its
        // penetration range is [1, 19.8] and its magic damage is the guardian range [9.7, 24.2].
        JsonObject dStaff = new JsonObject();
        dStaff.addProperty("magic_dodge", 3.0);
        dStaff.addProperty("mana_max", 3.0);
        // derived_stat_percent is placed at the root of the sheet, as a map from stat name to
        // percent. In set tiers the same name is an effect type carrying stat and value members.
        staff.add("derived_stat_percent", dStaff);
        CalnotiaRPGAPI.registerItemStatsDefaults(
                "aylelrpgarmorsandweapons:christmas_tree_staff", staff);

        // CANNE EN SUCRE : epee physique, +crit_rate et +crit_power.
        JsonObject candy = buildGuardianWeaponFiche(WeaponKind.SWORD.getLevelingType(), true, false,
                WeaponKind.SWORD.getPenetrationMultiplier(), null);
        // The candy cane is physical-only, so random_school is not set. Its penetration maximum is
        // 19.8 times the sword multiplier, rounded to one decimal.
        JsonObject dCandy = new JsonObject();
        dCandy.addProperty("crit_rate", 3.0);
        dCandy.addProperty("crit_power", 3.0);
        candy.add("derived_stat_percent", dCandy);
        CalnotiaRPGAPI.registerItemStatsDefaults(
                "aylelrpgarmorsandweapons:candy_cane_sword", candy);

        // STALACTITE : dague (degats × multiplicateur de dague), +attack_speed et +physical_dodge.
        JsonObject icicle = buildGuardianWeaponFiche(WeaponKind.DAGGER.getLevelingType(), true, false,
                WeaponKind.DAGGER.getPenetrationMultiplier(), null);
        // buildGuardianWeaponFiche already filled physical_damage with the undivided guardian
        // range. This fetches the LEGENDAIRE block so that add can replace that entry with the
        // dagger-scaled range.
        JsonObject iciclePhys = icicle.getAsJsonObject("stats_by_rarity")
                .getAsJsonObject("LEGENDAIRE");
        // Both bounds are scaled and rounded separately. For a multiplier of 0.8, 9.7 becomes
        // 7.76, rounded to 7.8, and 24.2 becomes 19.36, rounded to 19.4.
        iciclePhys.add("physical_damage", range(
                round(GUARDIAN_WEAPON_DAMAGE[0] * WeaponKind.DAGGER.getDamageMultiplier()),
                round(GUARDIAN_WEAPON_DAMAGE[1] * WeaponKind.DAGGER.getDamageMultiplier())));
        JsonObject dIcicle = new JsonObject();
        dIcicle.addProperty("attack_speed", 3.0);
        dIcicle.addProperty("physical_dodge", 3.0);
        // The bonus object is attached to the sheet after the damage override. The object passed
        // to registerItemStatsDefaults therefore carries both changes.
        icicle.add("derived_stat_percent", dIcicle);
        CalnotiaRPGAPI.registerItemStatsDefaults(
                "aylelrpgarmorsandweapons:icicle_dagger", icicle);
    }

    // ── Familles Gecko ─────────────────────────────────────────────────────────────

    private static final ArmorItem.Type[] GECKO_PIECE_ORDER = {
            ArmorItem.Type.HELMET, ArmorItem.Type.CHESTPLATE, ArmorItem.Type.LEGGINGS, ArmorItem.Type.BOOTS};

    /**
     * Répartition des valeurs max (casque/plastron/jambes/bottes) : respecte un total exact
     * et l'ordre croissant bottes < casque < jambes < plastron (poids 23/40/31/20).
     */
    private static final int[] ARMOR_PIECE_WEIGHTS = {23, 40, 31, 20};
    private static final String SPECIAL_LEGENDARY = "LEGENDAIRE";
    /**
     * The four constants below are copied into every sheet built by buildSpecialLegendaryFiche.
     * Changing them changes all guardian, Gecko, ring, pavise and Grelot sheets together.
     */
    private static final int SPECIAL_LEGENDARY_BONUS_SLOTS = 4;
    private static final int SPECIAL_LEGENDARY_BONUS_POINTS_MAX = 30;
    private static final int SPECIAL_LEGENDARY_CHOSEN_STATS = 2;
    private static final int SPECIAL_LEGENDARY_CHOSEN_STAT_MIN = 15;

    /**
     * Splits an integer total into four integer maxima by the largest-remainder method, so the
     * parts always add up exactly to total. For total 160 the weights sum to 114. The exact shares
     * 32.28, 56.14, 43.51 and 28.07 floor to 32, 56, 43 and 28, which sum to 159. The one missing
     * unit goes to the largest remainder (0.51, leggings), giving {32, 56, 44, 28}.
     */
    private static double[] armorMax(int total) {
        // The weights sum to 114. Recomputing the sum here keeps the split correct if a weight is
        // edited.
        int sumW = 0;
        for (int w : ARMOR_PIECE_WEIGHTS) {
            sumW += w;
        }
        int[] parts = new int[ARMOR_PIECE_WEIGHTS.length];
        double[] remainders = new double[parts.length];
        int assigned = 0;
        for (int i = 0; i < parts.length; ++i) {
            // The value is cast to double before multiplying, so the share keeps its fraction.
            // Integer division would lose the remainders that the redistribution loop below
            // depends on.
            double exact = (double) total * ARMOR_PIECE_WEIGHTS[i] / sumW;
            parts[i] = (int) Math.floor(exact);
            remainders[i] = exact - parts[i];
            assigned += parts[i];
        }
        // repartit le reste des unites au plus fort residu
        while (assigned < total) {
            int best = 0;
            for (int i = 1; i < parts.length; ++i) {
                // A strict comparison means ties go to the lowest index, in helmet, chestplate,
                // leggings, boots order.
                if (remainders[i] > remainders[best]) {
                    best = i;
                }
            }
            parts[best]++;
            // Marking the used remainder -1 means a piece never receives more than one extra unit.
            // The next pass picks the next-largest remainder.
            remainders[best] = -1.0;
            assigned++;
        }
        double[] out = new double[parts.length];
        for (int i = 0; i < parts.length; ++i) {
            out[i] = parts[i];
        }
        return out;
    }

    // ── Armures de Noel : 3 looks, fiches LEGENDAIRE ────────────────────────────────

    private static void registerBrindilleChristmasArmorDefaults() {
        // The first total is physical armor and the second magic armor. Each is split across the
        // four pieces by armorMax before the pieces are registered.
        registerGeckoArmorPieces(GeckoArmorItem.Look.CHRISTMAS_HARNESS, armorMax(160), armorMax(140));
        registerGeckoArmorPieces(GeckoArmorItem.Look.CHRISTMAS_BRIGANDINE, armorMax(140), armorMax(140));
        registerGeckoArmorPieces(GeckoArmorItem.Look.CHRISTMAS_ROBE, armorMax(125), armorMax(135));
    }

    /** Enregistre les fiches des 4 pieces d'un look Gecko (fixees LEGENDAIRE, pas de resist element). */
    private static void registerGeckoArmorPieces(GeckoArmorItem.Look look,
                                                 double[] physicalByPiece, double[] magicByPiece) {
        // GECKO_PIECE_ORDER uses the same helmet, chestplate, leggings, boots order as
        // ARMOR_PIECE_WEIGHTS. The value at each index of the armorMax arrays therefore lands on
        // the matching piece.
        for (int index = 0; index < GECKO_PIECE_ORDER.length; ++index) {
            CalnotiaRPGAPI.registerItemStatsDefaults(
                    "aylelrpgarmorsandweapons:" + look.registryName(GECKO_PIECE_ORDER[index]),
                    buildSpecialLegendaryFiche(physicalByPiece[index], magicByPiece[index], null, null));
        }
    }

    // ── Boucliers (CalnotiaRPGAPI.registerItemStatsDefaults) ─────────────────────────

    private static final Map<ArmoryMaterialShieldItem.Material, double[]> SHIELD_STATS = Map.of(
            ArmoryMaterialShieldItem.Material.COPPER, new double[] {6, 6, 27, 30, 8, 15, 1, 2},
            ArmoryMaterialShieldItem.Material.IRON, new double[] {10, 4, 29, 33, 12, 22, 1, 3},
            ArmoryMaterialShieldItem.Material.GOLDEN, new double[] {4, 10, 29, 33, 12, 22, 1, 3},
            ArmoryMaterialShieldItem.Material.DIAMOND, new double[] {16, 16, 32, 36, 18, 30, 2, 4},
            ArmoryMaterialShieldItem.Material.NETHERITE, new double[] {23, 23, 35, 38, 25, 40, 3, 5});
    /**
     * Every material gets these values for its BASIQUE block. The layout matches SHIELD_STATS:
     * index 0 and 1 are armor maxima, 2–3 block chance, 4–5 block score, 6–7 perfect block chance.
     */
    private static final double[] SHIELD_BASIC_STATS = {3, 3, 25, 28, 5, 10, 0.5, 1};

    /**
     * Fiches des boucliers. Stats : {armure physique ; armure magique ; chance de blocage
     * min/max (%) ; score de blocage min/max ; chance de blocage parfait min/max (%)}.
     */
    private static void registerShieldDefaults() {
        // available_rarities lists only the material's drop rarity, while stats_by_rarity also
        // holds a BASIQUE block.
        for (ArmoryMaterialShieldItem.Material material : ArmoryMaterialShieldItem.Material.values()) {
            JsonObject root = new JsonObject();
            root.addProperty("weapon_type", "BOUCLIER");
            JsonArray available = new JsonArray();
            available.add(material.dropRarity());
            root.add("available_rarities", available);
            root.add("allowed_bonus_stats", new JsonArray());
            JsonObject byRarity = new JsonObject();
            // The BASIQUE block is added first. If a material's dropRarity were BASIQUE, the next
            // add would replace it with that material's stats.
            byRarity.add("BASIQUE", shieldBlock("BASIQUE", SHIELD_BASIC_STATS));
            // SHIELD_STATS must hold an entry for every material. A missing entry gives null, and
            // shieldBlock throws when it reads stats[0].
            byRarity.add(material.dropRarity(), shieldBlock(material.dropRarity(), SHIELD_STATS.get(material)));
            root.add("stats_by_rarity", byRarity);
            CalnotiaRPGAPI.registerItemStatsDefaults(
                    "aylelrpgarmorsandweapons:" + material.registryName(), root);
        }
    }

    /**
     * Both armor ranges start at 1, while damage and penetration are fixed at [0, 0]. Slots and
     * bonus points come from the rarity tables, so rarity must be one of their five keys.
     */
    private static JsonObject shieldBlock(String rarity, double[] stats) {
        JsonObject block = new JsonObject();
        block.add("physical_armor", range(1, stats[0]));
        block.add("magic_armor", range(1, stats[1]));
        block.add("physical_damage", range(0, 0));
        block.add("magic_damage", range(0, 0));
        block.add("armor_pen_phys", range(0, 0));
        block.add("armor_pen_magic", range(0, 0));
        block.add("block_chance", range(stats[2], stats[3]));
        block.add("block_score", range(stats[4], stats[5]));
        block.add("perfect_block_chance", range(stats[6], stats[7]));
        block.addProperty("bonus_stat_slots", BONUS_SLOTS.get(rarity));
        block.add("bonus_stat_points", range(1, BONUS_POINTS_MAX.get(rarity)));
        return block;
    }

    // ── Set Garde ancien ───────────────────────────────────────────────────────────

    /** Fiches des pieces et anneaux des sets Garde ancien, bonus de set et loot du boss. */
    private static void registerGuardianArmorDefaults() {
        // Look Gecko du Garde ancien (rodeur).
        registerGeckoArmorPieces(GeckoArmorItem.Look.ELDER_GUARDIAN_STALKER, armorMax(130), armorMax(150));
        // Each set's armor totals are split with armorMax and then registered piece by piece,
        // followed by its ring and its set-bonus definition. The boss loot is registered once,
        // after the loop.
        for (ArmoryArmorSet set : ArmoryArmorSet.values()) {
            boolean bulwark = set == ArmoryArmorSet.ELDER_GUARDIAN_BULWARK;
            // The bulwark gets 140 physical and 160 magic; every other set gets 115 and 145. For
            // 115, the floors 23, 40, 31 and 20 sum to 114, and the spare unit goes to the
            // chestplate (remainder 0.35), giving {23, 41, 31, 20}.
            double[] phys = bulwark ? armorMax(140) : armorMax(115);
            double[] mag = bulwark ? armorMax(160) : armorMax(145);

            // This order must match ARMOR_PIECE_WEIGHTS, because phys[i] and mag[i] are taken by
            // the same index.
            ArmorItem.Type[] order = {ArmorItem.Type.HELMET, ArmorItem.Type.CHESTPLATE,
                    ArmorItem.Type.LEGGINGS, ArmorItem.Type.BOOTS};
            for (int i = 0; i < order.length; ++i) {
                CalnotiaRPGAPI.registerItemStatsDefaults(
                        "aylelrpgarmorsandweapons:" + set.registryName(order[i]),
                        buildSpecialLegendaryFiche(phys[i], mag[i], null, null));
            }
            // Anneau : +5 eau, en resistance pour le rempart, en degats pour l'autre set.
            JsonObject ringDamage = new JsonObject();
            ringDamage.addProperty("eau", 5.0);
            // The ring is built with both armor maxima at 0, so buildSpecialLegendaryFiche writes
            // [0, 0] for its armor rather than a range starting at 1.
            CalnotiaRPGAPI.registerItemStatsDefaults(
                    "aylelrpgarmorsandweapons:" + set.ringRegistryName(),
                    bulwark
                    ? buildSpecialLegendaryFiche(0, 0, null, ringDamage)
                    : buildSpecialLegendaryFiche(0, 0, ringDamage, null));
            // Bonus de set (plugin leveling) : seuils 2 et 4 pieces.
            CalnotiaRPGAPI.registerEquipmentSetDefaults(set.getId(), buildSetDefinition(set));
        }
        // Loot de l'ancien gardien.
        CalnotiaRPGAPI.registerBossLootDefaults("minecraft:elder_guardian", buildElderGuardianLoot());
    }

    /**
     * Fiche "special LEGENDAIRE" : rarete fixee, loot de boss uniquement, pas de stats de
     * bonus autorisees, 2 stats de bonus choisies (minimum 15). Degats et resistances
     * elementaires optionnels.
     */
    private static JsonObject buildSpecialLegendaryFiche(double physArmorMax, double magicArmorMax,
                                                         JsonObject elementDamage,
                                                         JsonObject elementResistance) {
        // The returned object is mutable, and several callers change it afterwards.
        // buildGuardianWeaponFiche, the pavise and the Grelot relics overwrite entries in its
        // LEGENDAIRE block or add root members.
        JsonObject root = new JsonObject();
        JsonArray available = new JsonArray();
        available.add("LEGENDAIRE");
        root.add("available_rarities", available);
        root.addProperty("fixed_rarity", "LEGENDAIRE");
        root.addProperty("boss_loot_only", true);
        root.add("allowed_bonus_stats", new JsonArray());
        root.addProperty("chosen_bonus_stats", SPECIAL_LEGENDARY_CHOSEN_STATS);
        root.addProperty("chosen_bonus_stat_min", SPECIAL_LEGENDARY_CHOSEN_STAT_MIN);
        // Null arguments are skipped, so the sheet has no element_damage or element_resistance key
        // at all rather than an empty object.
        if (elementDamage != null) {
            root.add("element_damage", elementDamage);
        }
        if (elementResistance != null) {
            root.add("element_resistance", elementResistance);
        }
        JsonObject block = new JsonObject();
        // A positive maximum gives [1, max]; zero or less gives [0, 0]. This keeps rings and
        // weapons from rolling a minimum armor of 1.
        block.add("physical_armor", physArmorMax > 0 ? range(1, physArmorMax) : range(0, 0));
        block.add("magic_armor", magicArmorMax > 0 ? range(1, magicArmorMax) : range(0, 0));
        block.add("physical_damage", range(0, 0));
        block.add("magic_damage", range(0, 0));
        block.add("armor_pen_phys", range(0, 0));
        block.add("armor_pen_magic", range(0, 0));
        block.addProperty("bonus_stat_slots", SPECIAL_LEGENDARY_BONUS_SLOTS);
        block.add("bonus_stat_points", range(1, SPECIAL_LEGENDARY_BONUS_POINTS_MAX));
        JsonObject byRarity = new JsonObject();
        byRarity.add("LEGENDAIRE", block);
        root.add("stats_by_rarity", byRarity);
        return root;
    }

    // ── Bonus de set (plugin leveling) ─────────────────────────────────────────────

    private static JsonObject buildSetDefinition(ArmoryArmorSet set) {
        // The ring is a fifth member of the set. The tier keys "2" and "4" therefore count among
        // these five pieces.
        String[] pieces = {
                set.registryName(ArmorItem.Type.HELMET), set.registryName(ArmorItem.Type.CHESTPLATE),
                set.registryName(ArmorItem.Type.LEGGINGS), set.registryName(ArmorItem.Type.BOOTS),
                set.ringRegistryName()
        };
        // The same key is the set's name_key and the prefix for each tier's name key, for example
        // key + ".tier.2".
        String key = "set.aylelrpgarmorsandweapons." + set.getId();
        JsonObject tiers = new JsonObject();
        // Only the bulwark takes this branch. Every other ArmoryArmorSet value gets the caster
        // tiers in the else branch.
        if (set == ArmoryArmorSet.ELDER_GUARDIAN_BULWARK) {
            // Rempart (tank) : resistance eau, ralentit l'attaquant, bouclier d'absorption a bas PV.
            tiers.add("2", tier(key + ".tier.2", withGuardianComfort(
                    elementEffect("element_resistance_percent", "eau", 10),
                    effect("slow_attacker_on_hit", "seconds", 2.0, "amplifier", 0.0))));
            tiers.add("4", tier(key + ".tier.4", effect("low_health_absorption_shield",
                    "health_threshold_percent", 30.0, "shield_max_health_percent", 15.0, "cooldown_seconds", 60.0)));
        } else {
            // Lanceur : regen de mana (doublee dans l'eau ou sous la pluie), degats magiques,
            // puissance d'alteration.
            JsonObject manaRegen = effect("mana_regen_percent", "value", 15.0);
            // effect() only accepts numeric values, so boolean and string properties are added to
            // the returned object afterwards.
            manaRegen.addProperty("doubled_in_water_or_rain", true);
            tiers.add("2", tier(key + ".tier.2", withGuardianComfort(
                    manaRegen,
                    derivedStatPercent("magic_damage", 8),
                    effect("alteration_power", "value", 10.0))));
            // Palier 4 : rayon d'eau en 5 pulsations qui ralentit la cible.
            JsonObject beam = effect("spell_beam", "cooldown_seconds", 15.0, "base_damage", 10.0, "ratio_percent", 130.0);
            // The element, color, duration, pulse and slow settings are set one by one because
            // several are not numbers. All of them go into the single tier-4 effect object.
            beam.addProperty("element", "eau");
            beam.addProperty("color", "#3FA9FF");
            beam.addProperty("duration_seconds", 2.5);
            beam.addProperty("pulses", 5);
            beam.addProperty("slow_while_beamed", true);
            beam.addProperty("slow_amplifier", 0);
            tiers.add("4", tier(key + ".tier.4", beam));
        }
        return setDefinition(key, pieces, tiers);
    }

    // ── Familles Gecko (sets d'armure) ─────────────────────────────────────────────

    /**
     * Bonus de set des familles Gecko. Le palier 4 de la brigandine applique le givre sur
     * coup critique.
     */
    private static void registerGeckoArmorSetDefaults() {
        // Every Look gets a set definition registered. Looks that match no case still register
        // their four pieces with an empty tiers object.
        for (GeckoArmorItem.Look look : GeckoArmorItem.Look.values()) {
            String key = "set.aylelrpgarmorsandweapons." + look.getId();
            JsonObject tiers = new JsonObject();
            switch (look) {
                // This is the only Gecko tier that includes the guardian comfort effects; the
                // Christmas looks list their effects directly.
                case ELDER_GUARDIAN_STALKER -> tiers.add("2", tier(key + ".tier.2",
                        withGuardianComfort(derivedStatPercent("physical_dodge", 10),
                                derivedStatPercent("magic_dodge", 10))));
                case CHRISTMAS_HARNESS -> tiers.add("2", tier(key + ".tier.2",
                        // Harnais : marche sur la neige poudreuse, givre l'attaquant et reduction
                        // de degats cumulable.
                        effect("powder_snow_walker"),
                        effect("frost_attacker_on_hit", "stacks", 1),
                        effect("damage_taken_reduction_stacks", "percent_per_stack", 2.0,
                                "max_stacks", 5, "seconds", 6.0)));
                case CHRISTMAS_BRIGANDINE -> {
                    tiers.add("2", tier(key + ".tier.2",
                            effect("powder_snow_walker"),   // marche sur la neige poudreuse
                            effect("movement_speed_percent", "value", 8.0),   // + vitesse de deplacement
                            derivedStatPercent("physical_dodge", 10),
                            derivedStatPercent("magic_dodge", 10)));
                    tiers.add("4", tier(key + ".tier.4",
                            effect("crit_applies_frost", "stacks", 1)));   // givre sur coup critique
                }
                case CHRISTMAS_ROBE -> {
                    tiers.add("2", tier(key + ".tier.2",
                            effect("powder_snow_walker"),   // marche sur la neige poudreuse
                            effect("mana_regen_percent", "value", 15.0),    // + regen de mana
                            derivedStatPercent("magic_damage", 8)));        // + degats magiques
                    tiers.add("4", tier(key + ".tier.4",
                            effect("spell_hit_mana_shield", "mana_percent", 5.0, "seconds", 6.0, "cooldown_seconds", 10.0)));
                }
                // An empty default keeps the switch exhaustive for future looks without giving
                // them any bonus.
                default -> {
                }
            }
            // Pieces use GECKO_PIECE_ORDER, so a Gecko set has exactly four members and no ring.
            String[] pieces = new String[GECKO_PIECE_ORDER.length];
            for (int i = 0; i < pieces.length; ++i) {
                pieces[i] = look.registryName(GECKO_PIECE_ORDER[i]);
            }
            CalnotiaRPGAPI.registerEquipmentSetDefaults(look.getId(), setDefinition(key, pieces, tiers));
        }
    }

    /**
     * Piece ids are given without a namespace, and this method adds the mod prefix to each. The
     * tiers object is stored as passed, without being copied.
     */
    private static JsonObject setDefinition(String key, String[] pieceIds, JsonObject tiers) {
        JsonObject root = new JsonObject();
        root.addProperty("name_key", key);
        JsonArray pieces = new JsonArray();
        for (String id : pieceIds) {
            pieces.add("aylelrpgarmorsandweapons:" + id);
        }
        root.add("pieces", pieces);
        root.add("tiers", tiers);
        return root;
    }

    /** Effets aquatiques communs (respiration, vision sous l'eau, +30% nage), puis les effets donnes. */
    private static JsonObject[] withGuardianComfort(JsonObject... extraEffects) {
        // The three comfort effects always come first, then the extra effects in the order given.
        // Effect order in the tier list follows this array.
        JsonObject[] effects = new JsonObject[extraEffects.length + 3];
        effects[0] = effect("water_breathing");
        effects[1] = effect("underwater_vision");
        effects[2] = effect("swim_speed_percent", "value", 30.0);
        System.arraycopy(extraEffects, 0, effects, 3, extraEffects.length);
        return effects;
    }

    /**
     * Produces {"type":"derived_stat_percent","value":value,"stat":stat}. The stat name is added
     * separately because effect() only takes numeric values.
     */
    private static JsonObject derivedStatPercent(String stat, double value) {
        JsonObject effect = effect("derived_stat_percent", "value", value);
        effect.addProperty("stat", stat);
        return effect;
    }

    private static JsonObject tier(String nameKey, JsonObject... effects) {
        JsonObject tier = new JsonObject();
        tier.addProperty("name_key", nameKey);
        JsonArray list = new JsonArray();
        for (JsonObject effect : effects) {
            list.add(effect);
        }
        tier.add("effects", list);
        return tier;
    }

    /**
     * kv alternates key and value. Keys are cast to String and values to Number, so a non-numeric
     * value throws ClassCastException. The i + 1 < length test ignores a trailing unpaired key.
     * For example, effect("x", "value", 15.0) yields {"type":"x","value":15.0}, and integer
     * arguments such as stacks 1 stay integers.
     */
    private static JsonObject effect(String type, Object... kv) {
        JsonObject effect = new JsonObject();
        effect.addProperty("type", type);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            effect.addProperty((String) kv[i], (Number) kv[i + 1]);
        }
        return effect;
    }

    /** Palier porteur d'un element explicite. */
    private static JsonObject elementEffect(String type, String element, double value) {
        // Same shape as a single-value effect, with the element name added as a string member.
        JsonObject effect = effect(type, "value", value);
        effect.addProperty("element", element);
        return effect;
    }

    // ── Armes du set Garde ancien ──────────────────────────────────────────────────

    /** Degats min/max des armes du Garde ancien. */
    private static final double[] GUARDIAN_WEAPON_DAMAGE = {9.7, 24.2};
    /** Perforation max des armes du Garde ancien (× multiplicateur d'arme). */
    private static final double GUARDIAN_WEAPON_PENETRATION_MAX = 19.8;

    /**
     * Fiches des armes du Garde ancien, fixees LEGENDAIRE et reservees au loot du boss.
     */
    private static void registerGuardianWeaponDefaults() {
        // Epee : +5% vitesse d'attaque, +5 eau.
        CalnotiaRPGAPI.registerItemStatsDefaults(
                ModItems.ELDER_GUARDIAN_SWORD.getId().toString(),
                withAttackBonus(
                        buildGuardianWeaponFiche(WeaponKind.SWORD.getLevelingType(), true, false,
                                WeaponKind.SWORD.getPenetrationMultiplier(), elementTable(5)),
                        5.0, 0.0));
        // Masse : -2% vitesse d'attaque, +6% degats d'auto-attaque, ecole aleatoire, +5 eau.
        CalnotiaRPGAPI.registerItemStatsDefaults(
                ModItems.ELDER_GUARDIAN_MACE.getId().toString(),
                withAttackBonus(
                        buildGuardianWeaponFiche(WeaponKind.MACE.getLevelingType(), true, true,
                                WeaponKind.MACE.getPenetrationMultiplier(), elementTable(5)),
                        -2.0, 6.0));
        // Trident : +2% vitesse d'attaque, +4% degats d'auto-attaque, ecole aleatoire, +10 eau.
        CalnotiaRPGAPI.registerItemStatsDefaults(
                ModItems.ELDER_GUARDIAN_TRIDENT.getId().toString(),
                withAttackBonus(
                        buildGuardianWeaponFiche("TRIDENT", true, true, 1.0, elementTable(10)),
                        2.0, 4.0));
        // Baton d'oracle : magique, +3% vitesse et +3% degats d'auto-attaque, +10 eau.
        JsonObject staff = withAttackBonus(
                buildGuardianWeaponFiche("BATON", false, true, 1.0, elementTable(10)), 3.0, 3.0);
        // Registry ids come from the RegistryObject ids. Their toString already includes the
        // namespace, so no prefix is added.
        CalnotiaRPGAPI.registerItemStatsDefaults(
                ModItems.ELDER_GUARDIAN_ORACLE_STAFF.getId().toString(), staff);
        // Pavois : bouclier avec resistance eau.
        JsonObject pavise = buildSpecialLegendaryFiche(28, 22, null, elementTable(5));
        pavise.addProperty("weapon_type", "BOUCLIER");
        JsonObject paviseBlock = pavise.getAsJsonObject("stats_by_rarity").getAsJsonObject("LEGENDAIRE");
        paviseBlock.add("block_chance", range(36, 39));
        paviseBlock.add("block_score", range(28, 45));
        paviseBlock.add("perfect_block_chance", range(3.5, 5.5));
        CalnotiaRPGAPI.registerItemStatsDefaults(
                ModItems.ELDER_GUARDIAN_PAVISE.getId().toString(), pavise);
    }

    /**
     * Starts from a special LEGENDAIRE sheet with no armor and optional element damage, then fills
     * the damage and penetration entries for the chosen school or schools. When both schools are
     * enabled, both ranges are written with the same values and random_school is set.
     */
    private static JsonObject buildGuardianWeaponFiche(String weaponType, boolean physical, boolean magic,
                                                       double penetrationMultiplier, JsonObject elementDamage) {
        JsonObject root = buildSpecialLegendaryFiche(0, 0, elementDamage, null);
        root.addProperty("weapon_type", weaponType);
        // Arme a la fois physique et magique : l'ecole est tiree au hasard.
        if (physical && magic) {
            root.addProperty("random_school", true);
        }
        // The penetration maximum is 19.8 times the multiplier, rounded to one decimal. For the
        // trident and the staffs, the multiplier of 1.0 keeps it at 19.8.
        double penMax = round(GUARDIAN_WEAPON_PENETRATION_MAX * penetrationMultiplier);
        JsonObject block = root.getAsJsonObject("stats_by_rarity").getAsJsonObject("LEGENDAIRE");
        block.add("physical_damage", physical ? range(GUARDIAN_WEAPON_DAMAGE[0], GUARDIAN_WEAPON_DAMAGE[1]) : range(0, 0));
        block.add("magic_damage", magic ? range(GUARDIAN_WEAPON_DAMAGE[0], GUARDIAN_WEAPON_DAMAGE[1]) : range(0, 0));
        block.add("armor_pen_phys", physical ? range(1, penMax) : range(0, 0));
        block.add("armor_pen_magic", magic ? range(1, penMax) : range(0, 0));
        return root;
    }

    /** Bonus de vitesse d'attaque (%) et de degats d'auto-attaque (%). */
    private static JsonObject withAttackBonus(JsonObject fiche, double attackSpeedPercent, double autoDamagePercent) {
        // Mutates the given sheet and returns the same object, so it can wrap a builder call
        // inline.
        fiche.addProperty("attack_speed_percent", attackSpeedPercent);
        fiche.addProperty("auto_damage_percent", autoDamagePercent);
        return fiche;
    }

    /** Table elementaire a un seul element : eau. */
    private static JsonObject elementTable(double percentPerElement) {
        // Yields {"eau": value}. Callers decide whether it is used as element damage or as element
        // resistance.
        JsonObject table = new JsonObject();
        table.addProperty("eau", percentPerElement);
        return table;
    }

    /**
     * Loot de l'ancien gardien : 50% de chance, 10% de bonus ; pieces et anneaux des sets
     * Garde ancien et armes du Garde ancien. Le boss reapparait apres 60 min.
     */
    private static JsonObject buildElderGuardianLoot() {
        // The percentages and the respawn settings are fixed numbers. The item list is rebuilt
        // from the set and weapon registries on each call.
        JsonObject loot = new JsonObject();
        loot.addProperty("loot_chance_percent", 50.0);
        loot.addProperty("bonus_loot_chance_percent", 10.0);
        JsonArray items = new JsonArray();
        for (ArmoryArmorSet set : ArmoryArmorSet.values()) {
            for (ArmorItem.Type type : new ArmorItem.Type[] {ArmorItem.Type.HELMET,
                    ArmorItem.Type.CHESTPLATE, ArmorItem.Type.LEGGINGS, ArmorItem.Type.BOOTS}) {
                // Set pieces and rings get the namespace prefixed here. The weapon ids below
                // already carry it through getId().
                items.add("aylelrpgarmorsandweapons:" + set.registryName(type));
            }
            items.add("aylelrpgarmorsandweapons:" + set.ringRegistryName());
        }
        // Armes du Garde ancien.
        for (RegistryObject<Item> weapon : ModItems.getElderGuardianWeapons()) {
            items.add(weapon.getId().toString());
        }
        loot.add("loot", items);
        // Reapparition du boss apres 60 min.
        loot.addProperty("respawn_enabled", true);
        loot.addProperty("respawn_delay_minutes", 60.0);
        return loot;
    }

    /**
     * One block is written per rarity. Damage is the rarity's sword range times the kind's damage
     * multiplier, and penetration is [1, penMax]. For COMMUN with a multiplier of 1.0, the damage
     * range is [2.4, 6.0] and penMax is 3.0.
     */
    private static JsonObject buildFiche(WeaponKind kind, WeaponMaterial material) {
        JsonObject root = new JsonObject();
        root.addProperty("weapon_type", kind.getLevelingType());

        JsonArray available = new JsonArray();
        // Only drop rarities are listed as available. The BASIQUE block below still gets stats
        // even when BASIQUE is not a drop rarity.
        material.getDropRarities().forEach(available::add);
        root.add("available_rarities", available);
        root.add("allowed_bonus_stats", new JsonArray());

        // Blocs : toujours BASIQUE, plus les raretes de drop.
        Set<String> rarities = new LinkedHashSet<>();
        // LinkedHashSet keeps BASIQUE first and drops a duplicate if the material's drop rarities
        // also contain BASIQUE.
        rarities.add("BASIQUE");
        rarities.addAll(material.getDropRarities());

        // Materiau non magique + type a ecole aleatoire : l'ecole est tiree au hasard.
        boolean randomSchool = !material.isMagic() && rollsEitherSchool(kind);
        if (randomSchool) {
            root.addProperty("random_school", true);
        }
        JsonObject statsByRarity = new JsonObject();
        for (String rarity : rarities) {
            // Each rarity here must be a key of SWORD_DAMAGE and SWORD_PENETRATION_MAX. Otherwise
            // damage[0] or the unboxing throws NullPointerException.
            double[] damage = SWORD_DAMAGE.get(rarity);
            double damageMin = round(damage[0] * kind.getDamageMultiplier());
            double damageMax = round(damage[1] * kind.getDamageMultiplier());
            // The floor of 1.0 keeps the penetration range from inverting below its minimum of 1.
            // For BASIQUE with a multiplier of 0.5, the result 0.5 is raised to 1.0, giving [1,
            // 1].
            double penMax = Math.max(1.0,
                    round(SWORD_PENETRATION_MAX.get(rarity) * kind.getPenetrationMultiplier()));

            JsonObject block = new JsonObject();
            block.add("physical_armor", range(0, 0));
            block.add("magic_armor", range(0, 0));
            // Magic material gives magic only. A non-magic random-school kind gives both physical
            // and magic ranges. Any other non-magic kind gives physical only. Physical and magic
            // rolls therefore use the same range.
            boolean rollPhysical = !material.isMagic();               // le materiau impose phys OU magie...
            boolean rollMagic = material.isMagic() || randomSchool;   // ...sauf type a ecole aleatoire
            block.add("physical_damage", rollPhysical ? range(damageMin, damageMax) : range(0, 0));
            block.add("magic_damage", rollMagic ? range(damageMin, damageMax) : range(0, 0));
            block.add("armor_pen_phys", rollPhysical ? range(1, penMax) : range(0, 0));
            block.add("armor_pen_magic", rollMagic ? range(1, penMax) : range(0, 0));
            block.addProperty("bonus_stat_slots", BONUS_SLOTS.get(rarity));
            block.add("bonus_stat_points", range(1, BONUS_POINTS_MAX.get(rarity)));
            statsByRarity.add(rarity, block);
        }
        root.add("stats_by_rarity", statsByRarity);
        return root;
    }

    /** Types d'arme dont l'ecole (physique ou magique) est tiree au hasard. */
    private static boolean rollsEitherSchool(WeaponKind kind) {
        // Only these five kinds are listed; every other kind keeps the school its material fixes.
        return kind == WeaponKind.DAGGER || kind == WeaponKind.SWORD
                || kind == WeaponKind.GREATSWORD || kind == WeaponKind.SICKLE
                || kind == WeaponKind.SCYTHE;
    }

    /**
     * Every stat range in the sheets uses this two-element [min, max] array. Callers pass min ≤
     * max.
     */
    private static JsonArray range(double min, double max) {
        JsonArray array = new JsonArray();
        array.add(min);
        array.add(max);
        return array;
    }

    /** Arrondi a une decimale. */
    private static double round(double value) {
        // Rounds half up to one decimal. For example, 7.76 becomes 77.6, Math.round gives 78, and
        // the result is 7.8.
        return Math.round(value * 10.0) / 10.0;
    }

    /**
     * Enregistre les armes et les boucliers comme items lachables aupres du Leveling.
     */
    public static void onServerAboutToStart(ServerAboutToStartEvent event) {
        // Entries whose item is not present are skipped without error, so only existing weapons
        // and shields are registered as droppable.
        for (ModItems.WeaponEntry entry : ModItems.getWeapons()) {
            if (entry.item().isPresent()) {
                CalnotiaRPGAPI.registerDroppableItem(entry.item().get());
            }
        }
        for (ModItems.ShieldEntry entry : ModItems.getShields()) {
            if (entry.item().isPresent()) {
                CalnotiaRPGAPI.registerDroppableItem(entry.item().get());
            }
        }
    }

    /**
     * Retourne le nom d'item colore selon sa rarete (delegue au Leveling).
     */
    public static Component getRarityStyledName(String descriptionId, ItemStack stack) {
        // Pure delegation; the styling depends entirely on the leveling API.
        return CalnotiaRPGAPI.getRarityStyledName(descriptionId, stack);
    }

    /**
     * Auto-attaque de baton : tir d'eau pour le baton d'oracle, tir d'etoile pour le sapin
     * de Noel.
     */
    public static void onStaffAutoAttack(CalnotiaStaffAutoAttackEvent event) {
        // If another handler has already marked the shot, this one does nothing. Otherwise,
        // calling markShot after firing tells later handlers that the attack is handled.
        if (event.isShot()) {
            return;
        }
        // The result of m_41720_ on the staff is matched against the oracle staff first, then the
        // Christmas tree staff. Any other staff leaves the event unmarked.
        if (event.getStaff().m_41720_() instanceof ArmoryOracleStaffItem oracle) {
            oracle.fireWaterBolt(event.getPlayer());
            event.markShot();
        } else if (event.getStaff().m_41720_() instanceof ArmoryChristmasTreeStaffItem tree) {
            tree.fireStarBolt(event.getPlayer());
            event.markShot();
        }
    }

    /** Impact du sapin qui tombe : degats de sort (neige), puis etourdit les cibles touchees encore en vie. */
    public static void christmasTreeImpact(LivingEntity owner, Entity tree,
                                           List<LivingEntity> victims) {
        // Returning before the push means an empty list never leaves an unbalanced label push.
        if (victims.isEmpty()) {
            return;
        }
        CalnotiaRPGAPI.pushSpellDamageLabel("christmas_tree_fall",
                "item.aylelrpgarmorsandweapons.christmas_tree_staff.ability.name");
        // The finally block pops the label even if dealing damage throws, so pushes and pops stay
        // paired.
        try {
            for (LivingEntity victim : victims) {
                boolean dealt = CalnotiaRPGAPI.dealSpellDamage(owner, victim, tree,
                        ArmoryChristmasTreeStaffItem.TREE_FALL_BASE_DAMAGE,
                        ArmoryChristmasTreeStaffItem.TREE_FALL_RATIO_PERCENT, false,
                        ArmoryChristmasTreeStaffItem.TREE_FALL_ELEMENT);
                // A stun is applied only when dealSpellDamage reports true and m_6084_ holds for
                // the victim.
                if (dealt && victim.m_6084_()) {
                    CalnotiaRPGAPI.applyStun(owner, victim, ArmoryChristmasTreeStaffItem.TREE_FALL_STUN_TICKS,
                            ArmoryChristmasTreeStaffItem.TREE_FALL_BOSS_SLOW_TICKS,
                            ArmoryChristmasTreeStaffItem.TREE_FALL_BOSS_SLOW_AMPLIFIER);
                }
            }
        } finally {
            CalnotiaRPGAPI.popSpellDamageLabel();
        }
    }

    /**
     * Impact de la canne en sucre : degats de sort, puis etourdit les cibles touchees encore
     * en vie si {@code stunTicks > 0}.
     */
    public static void candyCaneImpact(LivingEntity owner, Entity cane,
                                       List<LivingEntity> victims, int stunTicks,
                                       int bossSlowTicks, int bossSlowAmplifier) {
        if (victims.isEmpty()) {
            return;
        }
        CalnotiaRPGAPI.pushSpellDamageLabel("candy_cane_sticky",
                "item.aylelrpgarmorsandweapons.candy_cane_sword.ability.name");
        try {
            for (LivingEntity victim : victims) {
                boolean dealt = CalnotiaRPGAPI.dealSpellDamage(owner, victim, cane,
                        ArmoryCandyCaneSwordItem.IMPACT_BASE_DAMAGE, ArmoryCandyCaneSwordItem.IMPACT_RATIO_PERCENT,
                        true, null);
                // A stunTicks of zero or less disables the stun even on a hit. The boss slow
                // values are passed through unchanged.
                if (dealt && stunTicks > 0 && victim.m_6084_()) {
                    CalnotiaRPGAPI.applyStun(owner, victim, stunTicks, bossSlowTicks, bossSlowAmplifier);
                }
            }
        } finally {
            CalnotiaRPGAPI.popSpellDamageLabel();
        }
    }

    /**
     * Eclats de stalactite : degats de sort proportionnels au nombre d'eclats, puis autant de
     * cumuls de givre si la cible est encore en vie.
     */
    public static void icicleTeethBurst(LivingEntity owner, Entity dagger,
                                        LivingEntity target, int absorbed) {
        // A count of zero or less returns before any label is pushed.
        if (absorbed <= 0) {
            return;
        }
        CalnotiaRPGAPI.pushSpellDamageLabel("icicle_teeth",
                "item.aylelrpgarmorsandweapons.icicle_dagger.ability.name");
        try {
            // Both damage arguments scale with the count. For absorbed 3, 12.0 and 45.0 are
            // passed.
            CalnotiaRPGAPI.dealSpellDamage(owner, target, dagger, ArmoryIcicleDaggerItem.SHARD_BASE_DAMAGE * absorbed,
                    ArmoryIcicleDaggerItem.SHARD_RATIO_PERCENT * absorbed, true, null);
        } finally {
            CalnotiaRPGAPI.popSpellDamageLabel();
        }
        // Frost is added after the label has been popped, and it ignores whether damage was dealt.
        // Only m_6084_ on the target gates it, and it adds one stack per absorbed shard.
        if (target.m_6084_()) {
            CalnotiaRPGAPI.addFrostStacks(owner, target, absorbed);
        }
    }

    /**
     * Applique un etourdissement via le Leveling ; {@code bossSlowTicks} et
     * {@code bossSlowAmplifier} servent pour les boss.
     */
    public static void applyStun(LivingEntity source, LivingEntity target, int ticks,
                                 int bossSlowTicks, int bossSlowAmplifier) {
        // Thin pass-through that fixes the argument order used by the impact methods above.
        CalnotiaRPGAPI.applyStun(source, target, ticks, bossSlowTicks, bossSlowAmplifier);
    }

    public static void removeStun(LivingEntity target) {
        // Calls m_21195_ with whatever effect CalnotiaRPGAPI.getStunEffect returns.
        target.m_21195_(CalnotiaRPGAPI.getStunEffect());
    }

    /** Duree d'une alteration ajustee par le Leveling. */
    public static int scaleAlterationDuration(LivingEntity target, LivingEntity source, int ticks) {
        return CalnotiaRPGAPI.scaleAlterationDuration(target, source, ticks);
    }

    /** Vrai si le Leveling considere l'entite comme un boss. */
    public static boolean isBoss(LivingEntity entity) {
        return CalnotiaRPGAPI.isBoss(entity);
    }

    /** Ennemi verrouille par le joueur selon le Leveling. */
    public static LivingEntity getLockedEnemy(ServerPlayer player) {
        return CalnotiaRPGAPI.getLockedEnemyTarget(player);
    }

    /** Alliance au sens du Leveling. */
    public static boolean areAllies(Entity first, Entity second) {
        return CalnotiaRPGAPI.areAllies(first, second);
    }

    /** Niveau du joueur >= niveau requis par l'objet. */
    public static boolean meetsLevelRequirement(Player player, ItemStack stack) {
        // The comparison uses >=, so a player whose level equals the required level meets the
        // requirement.
        return CalnotiaRPGAPI.getPlayerLevel(player) >= CalnotiaRPGAPI.getItemRequiredLevel(stack);
    }

    /** Marche sur la neige poudreuse accordee par un bonus de set d'equipement. */
    public static boolean canWalkOnPowderSnow(LivingEntity wearer) {
        // Only set bonuses are consulted here; the result comes entirely from the leveling API.
        return CalnotiaRPGAPI.canWalkOnPowderSnowFromEquipmentSets(wearer);
    }

    /** Durabilite tiree par le Leveling pour cet objet. */
    public static int getRolledDurability(ItemStack stack) {
        // Returns the API's value unchanged.
        return CalnotiaRPGAPI.getRolledDurability(stack);
    }
}
