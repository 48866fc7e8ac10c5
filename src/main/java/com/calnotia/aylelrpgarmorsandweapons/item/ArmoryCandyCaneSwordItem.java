/*
 * Implements a sword whose right-click ability moves through three states stored as tags on the
 * item stack: armed until a game-time deadline, holding a stuck foe, and cooling down until a
 * ready time. The use method reads those tags to choose between throwing the held foe, refusing
 * with a message, or arming. markHolding and finishHolding are static entry points that move a
 * stack into and out of the holding state from outside the item. remainingCooldown, isArmed and
 * isHolding are shared by the use path and the tooltip, so both report the same state. All
 * durations are in ticks and are shown as whole seconds.
 */
package com.calnotia.aylelrpgarmorsandweapons.item;

import com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod;
import com.calnotia.aylelrpgarmorsandweapons.compat.LevelingCompat;
import com.calnotia.aylelrpgarmorsandweapons.entity.CandyCaneStuckEnemyEntity;

import java.util.List;
import java.util.Locale;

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
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Candy-Cane Sword - melee weapon of the armory.
 *
 * Right-click arms the sword; while it holds a stuck foe, right-click
 * throws that foe. The numeric fields below form the ability's data table.
 */
public class ArmoryCandyCaneSwordItem extends ArmoryWeaponItem {
	public static final String REGISTRY_NAME = "candy_cane_sword";

	// Availability cooldown of the ability.
	public static final int STICKY_COOLDOWN_TICKS = 2400;
	// Duration of the armed state after right-click.
	public static final int STICKY_ARMED_TICKS = 200;
	// Stuck status durations: mobs 10 s (200 t), players 5 s (100 t).
	public static final int STUCK_MOB_TICKS = 200;
	public static final int STUCK_PLAYER_TICKS = 100;
	// Pinned state durations: mobs 10 s, players 5 s.
	public static final int PINNED_MOB_TICKS = 200;
	public static final int PINNED_PLAYER_TICKS = 100;
	/**
	 * The stuck-enemy controller and LevelingCompat apply the impact, group and throw values; here
	 * they fill tooltip arguments, and the damage figures appear only when the leveling mod is
	 * loaded.
	 */
	public static final double IMPACT_BASE_DAMAGE = 20;
	public static final double IMPACT_RATIO_PERCENT = 90;
	public static final double GROUP_IMPACT_RADIUS = 3;
	public static final int GROUP_STUN_TICKS = 20;
	public static final int GROUP_BOSS_SLOW_TICKS = 40;
	public static final int GROUP_BOSS_SLOW_AMPLIFIER = 1;
	public static final double THROW_SPEED = 1.4;
	public static final double THROW_RANGE = 20;
	public static final double PLAYER_FALL_CAP_PERCENT = 10;
	// Impact damage used without the leveling mod.
	public static final float IMPACT_STANDALONE_DAMAGE = 10.0f;

	/**
	 * Ready-at and armed-until hold absolute game times compared against the level's current time;
	 * holding is a boolean flag.
	 */
	private static final String READY_AT_TAG = "CalnotiaCandyCaneReadyAt";
	private static final String ARMED_UNTIL_TAG = "CalnotiaCandyCaneArmedUntil";
	private static final String HOLDING_TAG = "CalnotiaCandyCaneHolding";

	public ArmoryCandyCaneSwordItem(Tier tier, Item.Properties properties) {
		super(WeaponKind.SWORD, tier, REGISTRY_NAME, properties);
	}

	/**
	 * Returns the ticks left before the ability can be armed again, or 0 with no level or no tag.
	 * Example: arming at time 1000 stores armed-until 1200 and ready-at 3600, so at time 1500 it
	 * returns 2100.
	 */
	public static long remainingCooldown(ItemStack stack, Level level) {
		if(level == null || !stack.m_41782_()) {
			return 0;
		}
		CompoundTag tag = stack.m_41783_();
		// No availability cooldown while armed or while holding a foe.
		if(tag.m_128471_(HOLDING_TAG) || tag.m_128454_(ARMED_UNTIL_TAG) > level.m_46467_()) {
			return 0;
		}
		// Clamped so that a ready time already in the past gives 0 rather than a negative count.
		return Math.max(0, tag.m_128454_(READY_AT_TAG) - level.m_46467_());
	}

	/** True while the armed state is active. */
	public static boolean isArmed(ItemStack stack, Level level) {
		// Strict comparison: at exactly the armed-until time the armed state is over.
		return level != null && stack.m_41782_()
				&& stack.m_41783_().m_128454_(ARMED_UNTIL_TAG) > level.m_46467_();
	}

	/** True while the sword is holding a stuck foe. */
	public static boolean isHolding(ItemStack stack) {
		return stack.m_41782_() && stack.m_41783_().m_128471_(HOLDING_TAG);
	}

	/** Marks this sword as holding a stuck foe and ends the armed state. */
	public static void markHolding(ItemStack stack) {
		// Dropping the armed deadline turns isArmed false at once, and remainingCooldown keeps
		// returning 0 while the flag stays set.
		CompoundTag tag = stack.m_41784_();
		tag.m_128473_(ARMED_UNTIL_TAG);
		tag.m_128379_(HOLDING_TAG, true);
	}

	/** Releases the holding state and starts the full availability cooldown.
	 * Searches the main inventory, then the off-hand. */
	public static void finishHolding(Player owner) {
		if(owner == null) {
			return;
		}
		// Only the first sword found holding gets its cooldown started; any later match in either
		// list is left unchanged.
		long now = owner.m_9236_().m_46467_();
		for(ItemStack stack : owner.m_150109_().f_35974_) {
			if(stack.m_41720_() instanceof ArmoryCandyCaneSwordItem && isHolding(stack)) {
				startCooldown(stack, now);
				return;
			}
		}
		for(ItemStack stack : owner.m_150109_().f_35976_) {
			if(stack.m_41720_() instanceof ArmoryCandyCaneSwordItem && isHolding(stack)) {
				startCooldown(stack, now);
				return;
			}
		}
	}

	/**
	 * Shared by finishHolding and the stray-state branch of use: it clears both state tags and
	 * sets ready-at a full cooldown from now, so release at 5000 gives 7400, shown as 120 s.
	 */
	private static void startCooldown(ItemStack stack, long now) {
		CompoundTag tag = stack.m_41784_();
		tag.m_128473_(HOLDING_TAG);
		tag.m_128473_(ARMED_UNTIL_TAG);
		tag.m_128356_(READY_AT_TAG, now + STICKY_COOLDOWN_TICKS);
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		String messages = "item.aylelrpgarmorsandweapons.candy_cane_sword.ability";

		// Throw the currently held enemy.
		if(isHolding(stack)) {
			// Throwing is decided only on the server; the client side returns without touching the
			// tags.
			if(!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
				CandyCaneStuckEnemyEntity hold = CandyCaneStuckEnemyEntity.findHeldBy(serverPlayer);
				if(hold != null) {
					hold.throwStuckEnemy(serverPlayer);
					player.m_21011_(hand, true);
					return InteractionResultHolder.m_19096_(stack);
				}
				// Held foe is gone (stray state): release it and start the cooldown.
				startCooldown(stack, level.m_46467_());
				return InteractionResultHolder.m_19100_(stack);
			}
			return InteractionResultHolder.m_19090_(stack);
		}

		// Checked before the cooldown because remainingCooldown returns 0 while armed, so an armed
		// sword would otherwise fall through and re-arm, pushing both deadlines forward.
		if(isArmed(stack, level)) {
			// Already armed: no-op.
			if(!level.m_5776_()) {
				player.m_5661_(Component.m_237115_(messages + ".already_armed").m_130940_(ChatFormatting.GRAY), true);
			}
			return InteractionResultHolder.m_19100_(stack);
		}

		long left = remainingCooldown(stack, level);
		if(left > 0) {
			if(!level.m_5776_()) {
				player.m_5661_(Component.m_237110_(messages + ".not_ready", seconds(left))
						.m_130940_(ChatFormatting.GRAY), true);
			}
			return InteractionResultHolder.m_19100_(stack);
		}

		// Arming happens only on the server; the client falls through to the final return.
		if(!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
			// The level requirement applies only when the leveling mod is loaded.
			if(CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED &&
					!LevelingCompat.meetsLevelRequirement(serverPlayer, stack)) {
				serverPlayer.m_5661_(Component.m_237115_(messages + ".too_low")
						.m_130940_(ChatFormatting.RED), true);
				return InteractionResultHolder.m_19100_(stack);
			}
			long now = level.m_46467_();
			CompoundTag tag = stack.m_41784_();
			// Example: with now at 1000 this stores armed-until 1200 and ready-at 3600.
			tag.m_128356_(ARMED_UNTIL_TAG, now + STICKY_ARMED_TICKS);
			// The availability cooldown starts once the armed state ends.
			tag.m_128356_(READY_AT_TAG, now + STICKY_ARMED_TICKS + STICKY_COOLDOWN_TICKS);
			// Clears any leftover holding flag, so after arming only the armed state is active.
			tag.m_128473_(HOLDING_TAG);

			serverPlayer.m_5661_(Component.m_237110_(messages + ".armed", seconds(STICKY_ARMED_TICKS))
					.m_130940_(ChatFormatting.GOLD), true);
			level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
					SoundEvents.f_11967_, SoundSource.PLAYERS, 1.0f, 1.2f);
			level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
					SoundEvents.f_144243_, SoundSource.PLAYERS, 0.8f, 1.6f);
			return InteractionResultHolder.m_19096_(stack);
		}
		return InteractionResultHolder.m_19090_(stack);
	}

	@Override
	public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) {
		return repairCandidate.m_150930_(Items.f_42417_);
	}

	@Override
	public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
		// Arming, holding and cooldown rewrite the stack's tag but leave the slot and item
		// unchanged, so these updates never replay the equip animation.
		return slotChanged || oldStack.m_41720_() != newStack.m_41720_();
	}

	// Glints while holding a foe.
	@Override
	public boolean m_5812_(ItemStack stack) {
		// Keeps the base glint and adds one while a foe is held.
		return isHolding(stack) || super.m_5812_(stack);
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
		String messages = "item.aylelrpgarmorsandweapons.candy_cane_sword.ability";
		// Base weapon lines come first, then the ability text, then one status line chosen in the
		// same order as use: holding, then armed, then cooldown.
		super.m_7373_(stack, level, tooltip, flag);
		tooltip.add(Component.m_237115_(messages).m_130940_(ChatFormatting.GOLD));
		// Line 2: description of the armed state.
		tooltip.add(Component.m_237110_(messages + ".stick", seconds(STICKY_ARMED_TICKS),
				seconds(STUCK_MOB_TICKS), seconds(STUCK_PLAYER_TICKS)).m_130940_(ChatFormatting.GRAY));
		// Line 3: throw explanation.
		tooltip.add(Component.m_237115_(messages + ".throw").m_130940_(ChatFormatting.GRAY));
		// With the leveling mod, scaled group and wall damage lines are shown; without it, a
		// single flat damage value is shown.
		if(CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
			tooltip.add(Component.m_237110_(messages + ".group", number(IMPACT_BASE_DAMAGE),
					number(IMPACT_RATIO_PERCENT), number(GROUP_IMPACT_RADIUS), seconds(GROUP_STUN_TICKS))
					.m_130940_(ChatFormatting.GRAY));
			tooltip.add(Component.m_237110_(messages + ".wall", number(IMPACT_BASE_DAMAGE),
					number(IMPACT_RATIO_PERCENT), seconds(PINNED_MOB_TICKS), seconds(PINNED_PLAYER_TICKS))
					.m_130940_(ChatFormatting.GRAY));
		}
		else {
			tooltip.add(Component.m_237110_(messages + ".damage_standalone", number(IMPACT_STANDALONE_DAMAGE))
					.m_130940_(ChatFormatting.GRAY));
		}
		tooltip.add(Component.m_237115_(messages + ".rules").m_130940_(ChatFormatting.DARK_GRAY));
		tooltip.add(Component.m_237110_(messages + ".cooldown", seconds(STICKY_COOLDOWN_TICKS))
				.m_130940_(ChatFormatting.DARK_GRAY));
		if(isHolding(stack)) {
			tooltip.add(Component.m_237115_(messages + ".holding").m_130940_(ChatFormatting.GREEN));
		}
		else if(isArmed(stack, level)) {
			tooltip.add(Component.m_237115_(messages + ".armed_tooltip").m_130940_(ChatFormatting.GREEN));
		}
		else {
			// Level may be null here, in which case remainingCooldown returns 0 and no cooldown
			// line is added.
			long left = remainingCooldown(stack, level);
			if(left > 0) {
				tooltip.add(Component.m_237110_(messages + ".not_ready", seconds(left)).m_130940_(ChatFormatting.RED));
			}
		}
	}

	/**
	 * Whole values print with no decimals, so 20.0 becomes 20; other values get one decimal with
	 * the French locale's comma, so 3.5 prints as 3,5.
	 */
	private static String number(double value) {
		if(value == Math.rint(value)) {
			return String.valueOf((long)value);
		}
		return String.format(Locale.FRANCE, "%.1f", value);
	}

	/**
	 * Rounds ticks up to whole seconds: 2400 gives 120, 21 gives 2 and 0 gives 0.
	 */
	public static String seconds(long ticks) {
		return String.valueOf((ticks + 19) / 20);
	}
}
