/*
 * Forge entry point: the constructor runs once at mod load and hooks the item, entity, sound and
 * creative-tab registers onto the mod event bus. It then picks the game-bus listeners. If
 * aylelrpgleveling is present, stat defaults are registered and two leveling listeners are added,
 * one for server start and one for staff auto-attacks. If it is absent, only the trident's
 * standalone throw-damage listener is added, so the two paths never both run.
 */
package com.calnotia.aylelrpgarmorsandweapons;

import com.calnotia.aylelrpgarmorsandweapons.compat.LevelingCompat;
import com.calnotia.aylelrpgarmorsandweapons.entity.ArmoryEntityTypes;
import com.calnotia.aylelrpgarmorsandweapons.item.ModItems;
import com.calnotia.aylelrpgarmorsandweapons.sound.ArmorySoundEvents;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("aylelrpgarmorsandweapons")
public class CalnotiaRPGArmorsAndWeaponsMod {

    public static final String MOD_ID = "aylelrpgarmorsandweapons";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    /** aylelrpgleveling prezent? True = modul de progresie e delegat acolo. */
    public static final boolean LEVELING_LOADED = ModList.get().isLoaded("aylelrpgleveling");

    public CalnotiaRPGArmorsAndWeaponsMod() {
        IEventBus eventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Registries (items, entities, sounds, creative tab).
        ModItems.ITEMS.register(eventBus);
        // Each deferred register must be attached to the mod bus here, before registry events
        // fire, or its entries never exist.
        ArmoryEntityTypes.ENTITY_TYPES.register(eventBus);
        ArmorySoundEvents.SOUND_EVENTS.register(eventBus);
        OngletsCreatifs.register(eventBus);

        // LEVELING_LOADED is read once, when the class loads, so this branch is fixed for the
        // whole session.
        if (LEVELING_LOADED) {
            LevelingCompat.registerStatDefaults();
            net.minecraftforge.common.MinecraftForge.EVENT_BUS
                    .addListener(LevelingCompat::onServerAboutToStart);
            net.minecraftforge.common.MinecraftForge.EVENT_BUS
                    .addListener(LevelingCompat::onStaffAutoAttack);
        } else {
            // Fără leveling: damage-ul la aruncarea tridentului e adăugat local.
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener(
                    com.calnotia.aylelrpgarmorsandweapons.entity.ThrownGuardianTridentEntity::addStandaloneThrowDamage);
        }
    }
}
