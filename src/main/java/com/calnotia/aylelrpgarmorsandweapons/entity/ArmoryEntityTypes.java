/*
 * Declares the mod's custom entity types and queues them for Forge registration under the
 * aylelrpgarmorsandweapons namespace. One DeferredRegister gathers six entries. Each entry is a
 * lazy supplier that builds its EntityType through a chained builder, and each public
 * RegistryObject field is the handle other code uses to reach that type. Nothing is built at class
 * load: the suppliers run only once the register is attached to a mod event bus and the
 * entity-type registry event fires.
 */
package com.calnotia.aylelrpgarmorsandweapons.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ArmoryEntityTypes {

    /**
     * Private so the class stays a static holder that is never instantiated.
     */
    private ArmoryEntityTypes() {
    }

    /**
     * Must stay above the entries, because static fields initialise in textual order and every
     * later field calls register on it. A name reused within this register is rejected as a
     * duplicate.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "aylelrpgarmorsandweapons");

    /**
     * Reading this handle's value before registration has run fails, so callers resolve it only
     * after the registry is filled. The string in the last builder call repeats the namespace and
     * this registry name, so keep the two in step.
     */
    public static final RegistryObject<EntityType<OracleWaterBoltEntity>> ORACLE_WATER_BOLT =
            ENTITY_TYPES.register("oracle_water_bolt", () ->
                    EntityType.Builder.<OracleWaterBoltEntity>m_20704_(OracleWaterBoltEntity::new, MobCategory.MISC)
                            .m_20699_(0.3F, 0.3F)
                            .m_20702_(8)
                            .m_20698_()
                            .m_20712_("aylelrpgarmorsandweapons:oracle_water_bolt"));

    /**
     * Compared with the water bolt, this chain passes 4 instead of 8 to m_20702_ and adds
     * m_20717_(20). The registry name says elder guardian, while the entity class does not.
     */
    public static final RegistryObject<EntityType<ThrownGuardianTridentEntity>> THROWN_ELDER_GUARDIAN_TRIDENT =
            ENTITY_TYPES.register("thrown_elder_guardian_trident", () ->
                    EntityType.Builder.<ThrownGuardianTridentEntity>m_20704_(ThrownGuardianTridentEntity::new, MobCategory.MISC)
                            .m_20699_(0.5F, 0.5F)
                            .m_20702_(4)
                            .m_20717_(20)
                            .m_20698_()
                            .m_20712_("aylelrpgarmorsandweapons:thrown_elder_guardian_trident"));

    public static final RegistryObject<EntityType<ChristmasStarBoltEntity>> CHRISTMAS_STAR_BOLT =
            ENTITY_TYPES.register("christmas_star_bolt", () ->
                    EntityType.Builder.<ChristmasStarBoltEntity>m_20704_(ChristmasStarBoltEntity::new, MobCategory.MISC)
                            .m_20699_(0.3F, 0.3F)
                            .m_20702_(8)
                            .m_20698_()
                            .m_20712_("aylelrpgarmorsandweapons:christmas_star_bolt"));

    /**
     * The largest entry at 1.2F by 3.8F, and the only one given m_20717_(1).
     */
    public static final RegistryObject<EntityType<FallingChristmasTreeEntity>> FALLING_CHRISTMAS_TREE =
            ENTITY_TYPES.register("falling_christmas_tree", () ->
                    EntityType.Builder.<FallingChristmasTreeEntity>m_20704_(FallingChristmasTreeEntity::new, MobCategory.MISC)
                            .m_20699_(1.2F, 3.8F)
                            .m_20702_(10)
                            .m_20717_(1)
                            .m_20719_()
                            .m_20698_()
                            .m_20712_("aylelrpgarmorsandweapons:falling_christmas_tree"));

    /**
     * Shares the extra m_20719_ call with the falling tree and the icicle shards, and shares
     * m_20717_(20) with the trident.
     */
    public static final RegistryObject<EntityType<CandyCaneStuckEnemyEntity>> CANDY_CANE_STUCK_ENEMY =
            ENTITY_TYPES.register("candy_cane_stuck_enemy", () ->
                    EntityType.Builder.<CandyCaneStuckEnemyEntity>m_20704_(CandyCaneStuckEnemyEntity::new, MobCategory.MISC)
                            .m_20699_(0.25F, 0.25F)
                            .m_20702_(4)
                            .m_20717_(20)
                            .m_20719_()
                            .m_20698_()
                            .m_20712_("aylelrpgarmorsandweapons:candy_cane_stuck_enemy"));

    /**
     * Same chain shape as the candy cane entry, but passes 8 and 2 where that one passes 4 and 20.
     */
    public static final RegistryObject<EntityType<IcicleTeethShardsEntity>> ICICLE_TEETH_SHARDS =
            ENTITY_TYPES.register("icicle_teeth_shards", () ->
                    EntityType.Builder.<IcicleTeethShardsEntity>m_20704_(IcicleTeethShardsEntity::new, MobCategory.MISC)
                            .m_20699_(0.25F, 0.25F)
                            .m_20702_(8)
                            .m_20717_(2)
                            .m_20719_()
                            .m_20698_()
                            .m_20712_("aylelrpgarmorsandweapons:icicle_teeth_shards"));
}
