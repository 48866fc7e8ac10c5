/*
 * Implements a staff that fires star projectiles through fireStarBolt and, on right-click, drops a
 * falling tree entity onto a target point. The use method checks a per-stack cooldown stored as an
 * absolute game time and then the optional level requirement. It resolves a ground point through
 * findTarget and groundUnder, lowers the spawn height under any ceiling and spawns the tree. Only
 * after that does it write the cooldown and damage the stack. Leveling-mod hooks replace the
 * display name and maximum durability when that mod is loaded, and the tooltip reads the same
 * cooldown tag.
 */
package com.calnotia.aylelrpgarmorsandweapons.item;

import com.calnotia.aylelrpgarmorsandweapons.CalnotiaRPGArmorsAndWeaponsMod;
import com.calnotia.aylelrpgarmorsandweapons.compat.LevelingCompat;
import com.calnotia.aylelrpgarmorsandweapons.entity.ChristmasStarBoltEntity;
import com.calnotia.aylelrpgarmorsandweapons.entity.FallingChristmasTreeEntity;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Christmas Tree Staff.
 *
 * Shoots Christmas-star projectiles.
 *
 * Ability (right-click, with cooldown): drops a falling Christmas tree
 * onto the ground under the aimed target.
 */
public class ArmoryChristmasTreeStaffItem extends Item {
	public static final String REGISTRY_NAME = "christmas_tree_staff";

	/**
	 * Durations are in ticks; 3600 shows as 180 s in the tooltip.
	 */
	public static final int TREE_FALL_COOLDOWN_TICKS = 3600;
	public static final double TREE_FALL_BASE_DAMAGE = 48.0;
	public static final double TREE_FALL_RATIO_PERCENT = 270.0;
	public static final String TREE_FALL_ELEMENT = "neige";
	public static final double TREE_FALL_RADIUS = 3.5;
	public static final int TREE_FALL_STUN_TICKS = 20;
	public static final int TREE_FALL_BOSS_SLOW_TICKS = 40;
	public static final int TREE_FALL_BOSS_SLOW_AMPLIFIER = 1;
	public static final double TREE_FALL_RANGE = 25.0;
	public static final double TREE_FALL_HEIGHT = 8.0;
	public static final int TREE_FALL_PLANTED_TICKS = 40;
	// Ability damage used without the leveling mod.
	public static final float TREE_FALL_STANDALONE_DAMAGE = 24.0f;

	private static final String READY_AT_TAG = "CalnotiaTreeFallReadyAt";
	// Star projectile launch speed.
	private static final float BOLT_SPEED = 1.5f;

	public ArmoryChristmasTreeStaffItem(Item.Properties properties) {
		super(properties.m_41487_(1).m_41503_(2500));
	}

	/** Fires a Christmas star bolt along the player's look. */
	public void fireStarBolt(Player player) {
		// Spawns the bolt in the player's own level, aimed from the player's rotation at
		// BOLT_SPEED, and plays a sound whose pitch is randomized upward from 1.5.
		Level level = player.m_9236_();
		ChristmasStarBoltEntity bolt = new ChristmasStarBoltEntity(level, player);
		bolt.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, BOLT_SPEED, 0.5f);
		level.m_7967_(bolt);
		level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
				SoundEvents.f_144243_, SoundSource.PLAYERS, 0.9f, 1.5f + level.m_213780_().m_188501_() * 0.3f);
	}

	/**
	 * No state suspends this cooldown: the result is ready-at minus now, clamped at 0. Example: a
	 * cast at 10000 stores 13600, so at 12000 there are 1600 ticks left, shown as 80 s.
	 */
	public static long remainingCooldown(ItemStack stack, Level level) {
		if(level == null || !stack.m_41782_()) {
			return 0;
		}
		long readyAt = stack.m_41783_().m_128454_(READY_AT_TAG);
		return Math.max(0, readyAt - level.m_46467_());
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		// The cooldown check runs on both sides so both refuse, but only the server sends the
		// message.
		if(remainingCooldown(stack, level) > 0) {
			if(!level.m_5776_()) {
				player.m_5661_(Component.m_237110_(
						"item.aylelrpgarmorsandweapons.christmas_tree_staff.ability.not_ready",
						seconds(remainingCooldown(stack, level))).m_130940_(ChatFormatting.GRAY), true);
			}
			return InteractionResultHolder.m_19100_(stack);
		}
		// Everything after this runs only on the server.
		if(level.m_5776_() || !(player instanceof ServerPlayer serverPlayer)) {
			return InteractionResultHolder.m_19090_(stack);
		}
		// The level requirement gates the active ability.
		if(CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED &&
				!LevelingCompat.meetsLevelRequirement(serverPlayer, stack)) {
			serverPlayer.m_5661_(Component.m_237115_(
					"item.aylelrpgarmorsandweapons.christmas_tree_staff.ability.too_low")
					.m_130940_(ChatFormatting.RED), true);
			return InteractionResultHolder.m_19100_(stack);
		}
		// With no target the cast is refused and no cooldown is written.
		Vec3 ground = findTarget(serverPlayer);
		if(ground == null) {
			serverPlayer.m_5661_(Component.m_237115_(
					"item.aylelrpgarmorsandweapons.christmas_tree_staff.ability.no_target")
					.m_130940_(ChatFormatting.GRAY), true);
			return InteractionResultHolder.m_19100_(stack);
		}
		// Spawn point: 8 blocks up, lowered below a ceiling if one is hit first.
		ServerLevel server = serverPlayer.m_284548_();
		// Probes straight up from 1 block above the ground to 12 blocks above it, which is 4
		// blocks past the fall height.
		BlockHitResult ceiling = server.m_45547_(new ClipContext(ground.m_82520_(0.0, 1.0, 0.0),
				ground.m_82520_(0.0, TREE_FALL_HEIGHT + 4.0, 0.0), ClipContext.Block.COLLIDER,
				ClipContext.Fluid.NONE, serverPlayer));
		double startY = ground.f_82480_ + TREE_FALL_HEIGHT;
		if(ceiling.m_6662_() == HitResult.Type.BLOCK) {
			// Keeps 4 blocks below a ceiling but never less than 0.5 above the ground. Example:
			// ground 64 and ceiling 70 give min(72, 66) = 66. A ceiling at 67 gives min(72, 63) =
			// 63, raised to 64.5.
			startY = Math.max(ground.f_82480_ + 0.5, Math.min(startY, ceiling.m_82450_().f_82480_ - 4.0));
		}
		// The cooldown and durability cost come only after a successful spawn, so casts refused
		// for cooldown, level or missing target cost nothing.
		FallingChristmasTreeEntity.spawn(server, serverPlayer, ground, startY);
		stack.m_41784_().m_128356_(READY_AT_TAG, level.m_46467_() + TREE_FALL_COOLDOWN_TICKS);
		// Damages the stack by 1; the callback receives the hand used.
		stack.m_41622_(1, player, user -> user.m_21190_(hand));
		player.m_21011_(hand, true);
		level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
				SoundEvents.f_276532_, SoundSource.PLAYERS, 1.0f, 1.6f);
		return InteractionResultHolder.m_19096_(stack);
	}

	/** Point under the aimed target: the locked enemy first, otherwise the
	 * living entity in the look direction, otherwise the block looked at. */
	@Nullable
	private static Vec3 findTarget(ServerPlayer player) {
		// A locked enemy within TREE_FALL_RANGE takes priority over the look ray; a farther lock
		// is ignored.
		if(CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
			LivingEntity locked = LevelingCompat.getLockedEnemy(player);
			if(locked != null && locked.m_20270_(player) <= TREE_FALL_RANGE) {
				return groundUnder(player, locked.m_20182_());
			}
		}
		Vec3 eye = player.m_146892_();
		Vec3 look = player.m_20252_(1.0f);
		Vec3 end = eye.m_82549_(look.m_82490_(TREE_FALL_RANGE));
		BlockHitResult block = player.m_9236_().m_45547_(new ClipContext(eye, end,
				ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
		// The entity search stops at the first block hit, so a mob behind a wall is not chosen
		// over the wall.
		Vec3 blockEnd = block.m_6662_() == HitResult.Type.BLOCK ? block.m_82450_() : end;
		// The sweep box covers the player's box stretched along the full look range, grown by 1 in
		// every direction.
		AABB sweep = player.m_20191_().m_82369_(look.m_82490_(TREE_FALL_RANGE)).m_82400_(1.0);
		EntityHitResult entity = ProjectileUtil.m_37287_(player, eye, blockEnd, sweep,
				e -> e instanceof LivingEntity living && living.m_6084_() && !e.m_5833_() && e != player,
				eye.m_82557_(blockEnd));
		if(entity != null) {
			return groundUnder(player, entity.m_82443_().m_20182_());
		}
		// When neither an entity nor a block is hit within range, findTarget returns null.
		if(block.m_6662_() == HitResult.Type.BLOCK) {
			return groundUnder(player, block.m_82450_());
		}
		return null;
	}

	/** Snaps a point down to the ground (up to 6 blocks below). */
	private static Vec3 groundUnder(Entity viewer, Vec3 point) {
		// Probes from half a block above the point down to 6 below it; a point with no surface in
		// that span is returned unchanged.
		BlockHitResult down = viewer.m_9236_().m_45547_(new ClipContext(point.m_82520_(0.0, 0.5, 0.0),
				point.m_82520_(0.0, -6.0, 0.0), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, viewer));
		return down.m_6662_() == HitResult.Type.BLOCK ? down.m_82450_() : point;
	}

	@Override
	public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) {
		return repairCandidate.m_150930_(Items.f_42417_);
	}

	@Override
	public int m_6473_() {
		return 15;
	}

	@Override
	public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
		// Tag writes such as the cooldown time leave the slot and item unchanged, so they never
		// replay the equip animation.
		return slotChanged || oldStack.m_41720_() != newStack.m_41720_();
	}

	@Override
	public Component m_7626_(ItemStack stack) {
		// With the leveling mod, the name is styled by that mod from the stack; otherwise the
		// default name is used.
		if(CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
			return LevelingCompat.getRarityStyledName(m_5671_(stack), stack);
		}
		return super.m_7626_(stack);
	}

	@Override
	public int getMaxDamage(ItemStack stack) {
		// Uses the rolled durability when the leveling mod provides one.
		if(CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
			// A rolled value of 0 or less counts as none and falls back to the base durability.
			int rolled = LevelingCompat.getRolledDurability(stack);
			if(rolled > 0) {
				return rolled;
			}
		}
		return super.getMaxDamage(stack);
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
		String key = "item.aylelrpgarmorsandweapons.christmas_tree_staff";
		// Unique RP text line 1, then auto line 2.
		tooltip.add(ArmoryWeaponItem.uniqueRpLine(REGISTRY_NAME));
		if(CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
			tooltip.add(Component.m_237115_(key + ".auto").m_130940_(ChatFormatting.GRAY));
		}
		tooltip.add(Component.m_237115_(key + ".ability").m_130940_(ChatFormatting.GOLD));
		if(CalnotiaRPGArmorsAndWeaponsMod.LEVELING_LOADED) {
			tooltip.add(Component.m_237110_(key + ".ability.damage", number(TREE_FALL_BASE_DAMAGE),
					number(TREE_FALL_RATIO_PERCENT), number(TREE_FALL_RADIUS))
					.m_130940_(ChatFormatting.GRAY));
			tooltip.add(Component.m_237110_(key + ".ability.stun", seconds(TREE_FALL_STUN_TICKS),
					seconds(TREE_FALL_BOSS_SLOW_TICKS)).m_130940_(ChatFormatting.GRAY));
		}
		else {
			tooltip.add(Component.m_237110_(key + ".ability.damage_standalone",
					number(TREE_FALL_STANDALONE_DAMAGE), number(TREE_FALL_RADIUS))
					.m_130940_(ChatFormatting.GRAY));
		}
		tooltip.add(Component.m_237110_(key + ".ability.cooldown", seconds(TREE_FALL_COOLDOWN_TICKS))
				.m_130940_(ChatFormatting.DARK_GRAY));
		// Level may be null here, in which case remainingCooldown returns 0 and no cooldown line
		// is added.
		long left = remainingCooldown(stack, level);
		if(left > 0) {
			tooltip.add(Component.m_237110_(key + ".ability.not_ready", seconds(left))
					.m_130940_(ChatFormatting.RED));
		}
		super.m_7373_(stack, level, tooltip, flag);
	}

	private static String number(double value) {
		// Same formatting as the sword: 48.0 prints as 48, and 3.5 prints as 3,5 with the French
		// locale.
		if(value == Math.rint(value)) {
			return String.valueOf((long)value);
		}
		return String.format(Locale.FRANCE, "%.1f", value);
	}

	/**
	 * Rounds ticks up to whole seconds, so 3600 gives 180 and 40 gives 2.
	 */
	private static String seconds(long ticks) {
		return String.valueOf((ticks + 19) / 20);
	}
}
