/*
 * Registers the mod's single creative tab through a deferred register that register must attach to
 * the mod event bus. The tab's icon is the item whose registry id path is iron_dagger, and its
 * contents are every entry of ModItems.ITEMS in registry order.
 */
package com.calnotia.aylelrpgarmorsandweapons;

import com.calnotia.aylelrpgarmorsandweapons.item.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class OngletsCreatifs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(
            Registries.f_279569_, CalnotiaRPGArmorsAndWeaponsMod.MOD_ID);

    public static final RegistryObject<CreativeModeTab> CALNOTIA_RPG_ARMORS_AND_WEAPONS = CREATIVE_MODE_TABS.register(
            "calnotia_rpg_armors_and_weapons",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup." + CalnotiaRPGArmorsAndWeaponsMod.MOD_ID))
                    .m_257737_(() -> new ItemStack(
                            ModItems.ITEMS.getEntries().stream()
                                    .filter(entry -> entry.getId().m_135815_().equals("iron_dagger"))
                                    .findFirst()
                                    .orElseThrow()
                                    .get()))
                    .m_257501_((parameters, output) ->
                            ModItems.ITEMS.getEntries().forEach(entry -> output.m_246326_(entry.get())))
                    .m_257652_());

    /**
     * Must run during mod construction, before registry events fire, or the tab is never created.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
