package com.calnotia.aylelrpgarmorsandweapons;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.StandInLauncher;
import net.minecraftforge.registries.ForgeRegistries;

/** Test support: the game booted once through the stand-in launcher, and a flat world to play in. */
public final class Game {
    static {
        StandInLauncher.boot();
    }

    private Game() {
    }

    public static Item item(String path) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(CalnotiaRPGArmorsAndWeaponsMod.MOD_ID, path));
    }

    public static ItemStack stack(String path) {
        return new ItemStack(item(path));
    }

    public static EntityType<?> entityType(String path) {
        return ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(CalnotiaRPGArmorsAndWeaponsMod.MOD_ID, path));
    }

    /** A server level whose ground (solid blocks at y 63) spans x and z from -40 to 40; feet stand at y 64. */
    public static ServerLevel level() {
        ServerLevel level = new ServerLevel();
        level.fillSolid(-40, 63, -40, 40, 63, 40);
        level.setGameTime(1000);
        return level;
    }

    /** A player at the origin looking along +z, holding the item in the main hand. */
    public static ServerPlayer player(ServerLevel level, String item) {
        ServerPlayer player = ServerPlayer.spawn(level, "Steve", 0.5, 64, 0.5);
        if (item != null) {
            player.give(stack(item));
        }
        return player;
    }
}
