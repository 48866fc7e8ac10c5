/*
 * Registers the mod's sound events through a Forge deferred register, each built lazily from a
 * name in the mod's namespace.
 */
package com.calnotia.aylelrpgarmorsandweapons.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Own SoundEvents of the mod.
 */
public final class ArmorySoundEvents {

    private ArmorySoundEvents() {}

    /**
     * Must stay declared above the sound fields, since static initializers run in order and
     * register() would otherwise see null.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "aylelrpgarmorsandweapons");

    /** Oracle staff cast. */
    public static final RegistryObject<SoundEvent> ORACLE_STAFF_CAST = register("item.oracle_staff.cast");

    private static RegistryObject<SoundEvent> register(String name) {
        // The same name serves as registry path and sound location, e.g. "item.oracle_staff.cast".
        return SOUND_EVENTS.register(name, () ->
                SoundEvent.m_262824_(new ResourceLocation("aylelrpgarmorsandweapons", name)));
    }
}
