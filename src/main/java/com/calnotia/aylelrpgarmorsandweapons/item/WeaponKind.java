package com.calnotia.aylelrpgarmorsandweapons.item;

/**
 * The weapon kinds, crossed with WeaponMaterial to produce the weapon items.
 *
 * <p>Each kind carries its leveling type, the vanilla attack stats, the damage and
 * penetration multipliers and the Better Combat weapon-attributes parent.
 *
 * <p>Kinds flagged {@code allMaterials} exist in every material; the others exist
 * only in copper.
 */
public enum WeaponKind {

    //  id          levelingKey    vDmg  vSpd  dmgMul peneMul parent                      allMats
    DAGGER    ("dagger",     "DAGUE",       1.0f,-1.8f, 0.85, 1.0, "bettercombat:dagger",      true),
    GREATSWORD("greatsword", "EPEE_2_MAINS",5.0f,-3.0f, 1.00, 1.0, "bettercombat:claymore",     true),
    HALBERD   ("halberd",    "HACHE_2_MAINS",6.0f,-3.2f, 1.15, 1.15,"bettercombat:halberd",      true),
    MACE      ("mace",       "MASSE_1_MAIN",4.0f,-2.8f, 1.00, 1.3, "bettercombat:mace",        true),
    WARHAMMER ("warhammer",  "MASSE_2_MAINS",7.0f,-3.4f, 1.00, 1.3,"bettercombat:hammer",       true),
    SICKLE    ("sickle",     "FAUX_1_MAIN", 2.0f,-2.2f, 0.90, 1.0, "bettercombat:sickle",      true),
    SCYTHE    ("scythe",     "FAUX_2_MAINS",6.0f,-3.1f, 1.00, 1.0, "bettercombat:scythe",      true),
    SPEAR     ("spear",      "LANCE",       3.0f,-2.6f, 1.00, 1.0, "bettercombat:spear",       true),
    /**
     * Flagged false, so only a copper sword is built.
     */
    SWORD     ("sword",      "EPEE_1_MAIN", 3.0f,-2.4f, 1.00, 1.0, "bettercombat:sword",       false),
    /**
     * Also copper only. Its numbers match HALBERD's except for the higher vanilla damage.
     */
    AXE       ("axe",        "HACHE_1_MAIN",7.0f,-3.2f, 1.15, 1.15,"bettercombat:axe",         false);

    private final String id;
    private final String levelingType;        // leveling type (EPEE_1_MAIN, HACHE_2_MAINS...)
    private final float vanillaDamage;
    private final float vanillaSpeed;
    private final double damageMultiplier;
    private final double penetrationMultiplier;
    private final String betterCombatParent;  // better_combat weapon-attributes parent
    private final boolean allMaterials;       // true = exists in every material, false = copper only

    /**
     * Argument order follows the column header above the constants. All rows must keep this order.
     */
    WeaponKind(String id, String levelingType, float vanillaDamage, float vanillaSpeed,
               double damageMultiplier, double penetrationMultiplier,
               String betterCombatParent, boolean allMaterials) {
        this.id = id;
        this.levelingType = levelingType;
        this.vanillaDamage = vanillaDamage;
        this.vanillaSpeed = vanillaSpeed;
        this.damageMultiplier = damageMultiplier;
        this.penetrationMultiplier = penetrationMultiplier;
        this.betterCombatParent = betterCombatParent;
        this.allMaterials = allMaterials;
    }

    public String getId() { return id; }
    public String getLevelingType() { return levelingType; }
    public float getVanillaDamage() { return vanillaDamage; }
    public float getVanillaSpeed() { return vanillaSpeed; }
    public double getDamageMultiplier() { return damageMultiplier; }
    public double getPenetrationMultiplier() { return penetrationMultiplier; }
    public String getBetterCombatParent() { return betterCombatParent; }

    /** Whether this kind exists in a given material (copper only unless allMaterials). */
    public boolean existsIn(WeaponMaterial material) {
        // COPPER passes regardless of the flag, so copper is the one material that has every kind.
        // SWORD and AXE therefore exist only as copper items.
        return allMaterials || material == WeaponMaterial.COPPER;
    }

    /** Registry path for a given material, e.g. "iron_sword". */
    public String registryName(WeaponMaterial material) {
        // Joins material and kind ids, e.g. IRON with SWORD gives "iron_sword". Changing either id
        // renames every registered item built from it.
        return material.getId() + "_" + id;
    }

    /** Large held weapons (greatsword/halberd/warhammer/scythe/spear). */
    public boolean isHeldLarge() {
        // This list is kept by hand and is not derived from the table above. A new large kind has
        // to be added here too.
        return this == GREATSWORD || this == HALBERD || this == WARHAMMER
                || this == SCYTHE || this == SPEAR;
    }

    /** Axe kind. */
    public boolean isAxe() {
        return this == AXE;
    }
}
