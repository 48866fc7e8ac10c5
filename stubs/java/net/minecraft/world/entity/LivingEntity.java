// Stand-in for Minecraft's living entity: health (max 20), hurt through Forge's attack, hurt and damage
// events, knockback through Forge's knockback event, effects, equipment, hands, using an item, swing.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;

/**
 * Unlike the game's living entity, maximum health is a fixed 20 and hits skip armour, absorption
 * and the hurt cooldown.
 */
public abstract class LivingEntity extends Entity {
    /** The stand-in's own maximum health for every living entity. */
    public static final float MAX_HEALTH = 20.0F;
    /** Ticks a swing takes. */
    private static final int SWING_TICKS = 6;

    public float f_20884_;
    public float f_20883_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();

    private float health = MAX_HEALTH;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    private int swingTick = -1;
    private int autoSpinTicks;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        f_20884_ = f_20883_;
        effects.values().removeIf(effect -> !effect.tick());
        if (!useItem.isEmpty() && --useItemRemaining <= 0) {
            stopUsingItem();
        }
        swingTick = swingTick >= 0 && swingTick < SWING_TICKS - 1 ? swingTick + 1 : -1;
        if (autoSpinTicks > 0) {
            autoSpinTicks--;
        }
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    /** Posts the attack, hurt and damage events, lowers health, then knocks back from the attacker. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().m_5776_() || !m_6084_()) {
            return false;
        }
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount)).isCanceled()) {
            return false;
        }
        LivingHurtEvent hurt = MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this, source, amount));
        if (hurt.isCanceled() || hurt.getAmount() <= 0) {
            return false;
        }
        LivingDamageEvent damage = MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(this, source, hurt.getAmount()));
        if (damage.isCanceled()) {
            return false;
        }
        health = Math.max(0, health - damage.getAmount());
        Entity attacker = source.m_7639_();
        if (attacker != null) {
            knockback(0.4, attacker.m_20185_() - m_20185_(), attacker.m_20189_() - m_20189_());
        }
        if (health <= 0) {
            // Removed at once here; the game runs its death handling and keeps the body for a
            // death animation first.
            m_142687_(RemovalReason.KILLED);
        }
        return true;
    }

    /**
     * Always 20 here; the game reads the max health attribute.
     */
    public float m_21233_() {
        return MAX_HEALTH;
    }

    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        // Replaces any instance of the same effect; the game merges them and can refuse the new
        // one.
        effects.put(effect.effect(), effect);
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }

    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        // Restarts on every call; the game lets a swing that is under half done run on.
        swingTick = 0;
    }

    public float m_21324_(float partialTick) {
        return swingTick < 0 ? 0.0F : (swingTick + partialTick) / SWING_TICKS;
    }

    public void m_21190_(InteractionHand hand) {
    }

    public InteractionHand m_7655_() {
        return usedHand;
    }

    public boolean m_6117_() {
        return !useItem.isEmpty();
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public void m_204079_(int ticks) {
        autoSpinTicks = ticks;
    }

    // --- Host members ---

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** Pushed away from (x, z) unless LivingKnockBackEvent is cancelled. */
    public void knockback(double strength, double x, double z) {
        if (MinecraftForge.EVENT_BUS.post(new LivingKnockBackEvent(this)).isCanceled()) {
            return;
        }
        // Adds the push to the full current motion with no lift; the game halves the old motion,
        // lifts entities on the ground and scales by knockback resistance.
        Vec3 away = new Vec3(x, 0, z).m_82541_().m_82490_(-strength);
        m_20256_(m_20184_().m_82549_(away));
        f_19864_ = true;
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.m_41720_().m_8105_(stack);
    }

    /** Releases the item in use, as letting go of the use button does. */
    public void releaseUsingItem() {
        ItemStack stack = useItem;
        if (!stack.isEmpty()) {
            stopUsingItem();
            stack.m_41720_().m_5551_(stack, m_9236_(), this, useItemRemaining);
        }
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
    }

    public int autoSpinTicks() {
        return autoSpinTicks;
    }

    /** Whether the worn boots let this entity walk on powder snow. */
    public boolean canWalkOnPowderSnow() {
        ItemStack boots = getItemBySlot(EquipmentSlot.FEET);
        return !boots.isEmpty() && boots.m_41720_().canWalkOnPowderedSnow(boots, this);
    }
}
