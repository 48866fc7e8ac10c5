/*
 * Implements an ice dagger whose right-click opens a timed window during which a second
 * right-click detonates every shard and ends the window. The server keeps the window end and the
 * next-ready tick in the player's persisted compound, which is the shared state. mirrorToDaggers
 * copies both values into every icicle dagger stack in two inventory lists, so the client-side use
 * result and the tooltip can read them from the stack alone. Both values are absolute game-time
 * ticks. A zero end tick means the window is off.
 */
package com.calnotia.aylelrpgarmorsandweapons.item;

import com.calnotia.aylelrpgarmorsandweapons.entity.IcicleTeethShardsEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Dague de Glace.
 *
 * Clic droit : arme les 2 poignards pour 8 s.
 * Clic droit pendant la fenêtre : fait DÉTONER tous les éclats et termine
 * la fenêtre. Cooldown 2 min une fois terminé.
 */
public class ArmoryIcicleDaggerItem extends ArmoryWeaponItem {

    public static final String REGISTRY_NAME = "icicle_dagger";

    /**
     * 8 * 20 = 160 ticks at 20 ticks per second. The cooldown of 2400 ticks shows as 120 s through
     * seconds().
     */
    public static final int TEETH_WINDOW_TICKS      = 8 * 20;          // 8 s
    public static final int TEETH_COOLDOWN_TICKS    = 2400;            // 2 min
    /**
     * The shard entity and LevelingCompat apply the shard cap and the damage constants below; this
     * class shows them in the tooltip.
     */
    public static final int MAX_SHARDS_PER_TARGET   = 6;

    /** Dégâts d'un éclat : 4 + 15 %. */
    public static final double SHARD_BASE_DAMAGE    = 4.0;
    public static final double SHARD_RATIO_PERCENT  = 15.0;
    public static final int    FROST_STACKS_PER_SHARD = 1;
    /** Dégât d'un éclat sans Leveling. */
    public static final float  SHARD_STANDALONE_DAMAGE = 3.0f;

    /**
     * The same keys are used in the player compound and in each stack tag, so mirroring copies the
     * values key for key.
     */
    public static final String ACTIVE_UNTIL_TAG = "CalnotiaIcicleTeethActiveUntil";
    public static final String READY_AT_TAG     = "CalnotiaIcicleTeethReadyAt";

    public ArmoryIcicleDaggerItem(Tier material, Item.Properties properties) {
        super(WeaponKind.DAGGER, material, REGISTRY_NAME, properties);
    }

    // ── État PARTAGÉ : PlayerPersisted du joueur, miroiré sur les DEUX
    //    poignards de l'inventaire.

    private static CompoundTag playerState(Player player) {
        // Every writer in this class follows this read with savePlayerState, so the updated
        // compound is stored back under the same key.
        return player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
    }

    private static void savePlayerState(Player player, CompoundTag state) {
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, state);
    }

    public static boolean isTeethActive(Player player) {
        // The window is active only while its stored end tick is strictly greater than the current
        // game time. A zeroed end tick is never active.
        return playerState(player).m_128454_(ACTIVE_UNTIL_TAG) > player.m_9236_().m_46467_();
    }

    public static long teethActiveUntil(Player player) {
        return playerState(player).m_128454_(ACTIVE_UNTIL_TAG);
    }

    /** Termine la fenêtre : éteint les 2 poignards + cooldown 2 min. */
    public static void endTeeth(Player player) {
        // The cooldown restarts from the detonation tick. For example, a window opened at tick
        // 1000 is ready at 3560. Ending it at tick 1050 makes it ready at 3450 instead.
        long now = player.m_9236_().m_46467_();
        CompoundTag state = playerState(player);
        // This guard makes repeated calls do nothing, so a second call cannot push the ready tick
        // further out.
        if (state.m_128454_(ACTIVE_UNTIL_TAG) <= 0L) return; // déjà éteint
        state.m_128356_(ACTIVE_UNTIL_TAG, 0L);
        state.m_128356_(READY_AT_TAG, now + TEETH_COOLDOWN_TICKS);
        savePlayerState(player, state);
        mirrorToDaggers(player, state);
    }

    private static void mirrorToDaggers(Player player, CompoundTag state) {
        // Only stacks in these two lists are updated. An icicle dagger kept anywhere else keeps
        // its old values until the next mirror.
        List<List<ItemStack>> inventories = List.of(
                player.m_150109_().f_35974_, player.m_150109_().f_35976_);
        for (List<ItemStack> list : inventories) {
            for (ItemStack stack : list) {
                if (!(stack.m_41720_() instanceof ArmoryIcicleDaggerItem)) continue;
                CompoundTag tag = stack.m_41784_();
                // Both values are always written, zeros included, so a stack never keeps an end
                // tick that the player state has already cleared.
                tag.m_128356_(ACTIVE_UNTIL_TAG, state.m_128454_(ACTIVE_UNTIL_TAG));
                tag.m_128356_(READY_AT_TAG, state.m_128454_(READY_AT_TAG));
            }
        }
    }

    // ── Lecture sur le stack

    public static boolean isActiveOnStack(ItemStack stack, Level level) {
        // A null level, which the tooltip may pass, counts as inactive. So does a stack that has
        // no tag yet.
        return level != null && stack.m_41782_()
                && stack.m_41783_().m_128454_(ACTIVE_UNTIL_TAG) > level.m_46467_();
    }

    /** Cooldown restant en TICKS, lu sur le stack (miroir). */
    public static long remainingCooldown(ItemStack stack, Level level) {
        // This returns 0 while the window is active, even though the ready tick already lies past
        // the window. For example, after opening at tick 1000 the value is 0 at tick 1100, and
        // 2360 ticks at tick 1200.
        if (level == null || !stack.m_41782_() || isActiveOnStack(stack, level)) return 0L;
        return Math.max(0L, stack.m_41783_().m_128454_(READY_AT_TAG) - level.m_46467_());
    }

    // ── USE

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Une seule dague s'active : la main principale pilote, la secondaire saute.
        if (hand == InteractionHand.OFF_HAND
                && player.m_21205_().m_41720_() instanceof ArmoryIcicleDaggerItem) {
            // This only happens when the main hand also holds an icicle dagger. An off-hand dagger
            // paired with another main-hand item runs the full logic.
            return InteractionResultHolder.m_19098_(stack);
        }
        String key = "item.aylelrpgarmorsandweapons.icicle_dagger.ability";

        // Only the server changes state. The client skips to the stack-mirror check at the end of
        // this method.
        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            long now = level.m_46467_();
            CompoundTag state = playerState(serverPlayer);

            if (state.m_128454_(ACTIVE_UNTIL_TAG) > now) {
                // Fenêtre active : clic droit = détonation de tous les éclats.
                IcicleTeethShardsEntity.detonateAll(serverPlayer);
                // endTeeth zeroes the window, starts the cooldown from this tick and re-mirrors
                // the stacks.
                endTeeth(serverPlayer);
                player.m_21011_(hand, true);
                return InteractionResultHolder.m_19096_(stack);
            }

            // This is the remaining cooldown in ticks. For example, 45 ticks left is shown as 3 s
            // because seconds() rounds up.
            long left = state.m_128454_(READY_AT_TAG) - now;
            if (left > 0L) {
                mirrorToDaggers(serverPlayer, state); // synchronise un poignard neuf
                serverPlayer.m_5661_(
                        Component.m_237110_(key + ".not_ready", seconds(left))
                                .m_130940_(ChatFormatting.GRAY), true);
                return InteractionResultHolder.m_19100_(stack);
            }
            // Sans assez de niveau la dague se refuse (pas de cooldown).
            if (com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED
                    && !com.calnotia.aylelrpgarmorsandweapons.compat.LevelingCompat
                            .meetsLevelRequirement(serverPlayer, stack)) {
                // Being refused leaves the state untouched, so the player can try again as soon as
                // the requirement is met.
                serverPlayer.m_5661_(
                        Component.m_237115_(key + ".too_low").m_130940_(ChatFormatting.RED), true);
                return InteractionResultHolder.m_19100_(stack);
            }
            state.m_128356_(ACTIVE_UNTIL_TAG, now + TEETH_WINDOW_TICKS);
            // The ready tick covers the window plus the cooldown, so a window that just expires
            // still gets its full cooldown. For example, opening at tick 1000 gives an end tick of
            // 1160 and a ready tick of 3560.
            state.m_128356_(READY_AT_TAG, now + TEETH_WINDOW_TICKS + TEETH_COOLDOWN_TICKS);
            savePlayerState(serverPlayer, state);
            mirrorToDaggers(serverPlayer, state);

            serverPlayer.m_5661_(
                    Component.m_237110_(key + ".active", seconds(TEETH_WINDOW_TICKS))
                            .m_130940_(ChatFormatting.AQUA), true);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_276532_, SoundSource.PLAYERS, 1.0f, 1.8f);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11986_, SoundSource.PLAYERS, 0.8f, 1.4f);
            return InteractionResultHolder.m_19096_(stack);
        }

        // The client predicts the server's answer from the mirrored stack tag, so both sides agree
        // on an active or cooling dagger.
        if (isActiveOnStack(stack, level)) {
            return InteractionResultHolder.m_19090_(stack);
        }
        return remainingCooldown(stack, level) > 0L
                ? InteractionResultHolder.m_19100_(stack)
                : InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repair) {
        // Réparation au lingot d'or.
        return repair.m_150930_(net.minecraft.world.item.Items.f_42417_);
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Le NBT change souvent (état miroir) : pas d'animation de
        // ré-équipement tant que l'item reste le même dans le slot.
        return slotChanged || oldStack.m_41720_() != newStack.m_41720_();
    }

    @Override
    public void m_7373_(ItemStack stack, @org.jetbrains.annotations.Nullable Level level,
                      List<Component> tooltip, TooltipFlag flag) {
        String key = "item.aylelrpgarmorsandweapons.icicle_dagger.ability";
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_(key).m_130940_(ChatFormatting.GOLD));
        // This fills in 8 for seconds(160) and 6 for the shard cap.
        tooltip.add(Component.m_237110_(key + ".plant", seconds(TEETH_WINDOW_TICKS), MAX_SHARDS_PER_TARGET)
                .m_130940_(ChatFormatting.GRAY));
        // The damage line depends on the Leveling flag: either the scaled formula with frost
        // stacks, or the flat standalone damage.
        if (com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
            tooltip.add(Component.m_237110_(key + ".burst",
                    number(SHARD_BASE_DAMAGE), number(SHARD_RATIO_PERCENT), FROST_STACKS_PER_SHARD)
                    .m_130940_(ChatFormatting.GRAY));
        } else {
            tooltip.add(Component.m_237110_(key + ".damage_standalone",
                    number(SHARD_STANDALONE_DAMAGE))
                    .m_130940_(ChatFormatting.GRAY));
        }
        tooltip.add(Component.m_237115_(key + ".pair").m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237110_(key + ".cooldown", seconds(TEETH_COOLDOWN_TICKS))
                .m_130940_(ChatFormatting.DARK_GRAY));
        // These status lines read the mirrored stack tag. With a null level, neither line appears.
        if (isActiveOnStack(stack, level)) {
            tooltip.add(Component.m_237115_(key + ".active_tooltip").m_130940_(ChatFormatting.AQUA));
        } else {
            long cd = remainingCooldown(stack, level);
            if (cd > 0L) {
                tooltip.add(Component.m_237110_(key + ".not_ready", seconds(cd))
                        .m_130940_(ChatFormatting.RED));
            }
        }
    }

    /** Entier brut (4) ou décimal à la française (4,2). */
    private static String number(double value) {
        // Whole values print without decimals, so 4.0 gives "4" and 15.0 gives "15". Other values
        // use one decimal with the French comma, so 4.2 gives "4,2".
        if (value == Math.rint(value)) return String.valueOf((long) value);
        return String.format(java.util.Locale.FRANCE, "%.1f", value);
    }

    public static String seconds(long ticks) {
        // This rounds up to whole seconds: 160 gives 8, 2400 gives 120, 1 gives 1 and 0 gives 0.
        return String.valueOf((ticks + 19L) / 20L);
    }
}
