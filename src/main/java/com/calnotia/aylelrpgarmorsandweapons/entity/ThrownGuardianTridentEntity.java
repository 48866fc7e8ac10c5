package com.calnotia.aylelrpgarmorsandweapons.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * The thrown Elder Guardian trident. It is a real vanilla {@link ThrownTrident},
 * so flight and pickup follow vanilla's trident logic; it additionally syncs
 * whether the thrown stack is enchanted-glinting and gains a flat damage bonus.
 */
public class ThrownGuardianTridentEntity extends ThrownTrident {

    /**
     * A synced flag lets the client know whether to draw the glint. It defaults to false until a
     * stack is stored.
     */
    private static final EntityDataAccessor<Boolean> DATA_FOIL =
            SynchedEntityData.m_135353_(ThrownGuardianTridentEntity.class, EntityDataSerializers.f_135035_);

    /** Flat damage added to every hit dealt directly by this trident. */
    private static final float STANDALONE_THROW_DAMAGE_BONUS = 2.0F;

    public ThrownGuardianTridentEntity(EntityType<? extends ThrownGuardianTridentEntity> type, Level level) {
        super(type, level);
    }

    public static ThrownGuardianTridentEntity thrownBy(Level level, LivingEntity thrower, ItemStack stack) {
        ThrownGuardianTridentEntity thrown = new ThrownGuardianTridentEntity(
                ArmoryEntityTypes.THROWN_ELDER_GUARDIAN_TRIDENT.get(), level);
        // Start near the player's eyes rather than the middle of their body.
        thrown.m_6034_(thrower.m_20185_(), thrower.m_20188_() - 0.1F, thrower.m_20189_());
        thrown.m_5602_(thrower);
        // Only players get pickup ALLOWED. Other throwers keep whatever the constructor set.
        if (thrower instanceof Player) {
            thrown.f_36705_ = AbstractArrow.Pickup.ALLOWED;
        }
        thrown.storeThrownStack(stack);
        return thrown;
    }

    // The stored trident stack is only reachable through save data, so round-trip it.
    private void storeThrownStack(ItemStack stack) {
        // Order matters here. Save the current state, replace its "Trident" entry with the stack,
        // then load it back. That load also refreshes DATA_FOIL.
        CompoundTag tag = new CompoundTag();
        m_7380_(tag);
        tag.m_128365_("Trident", stack.m_41777_().m_41739_(new CompoundTag()));
        m_7378_(tag);
        f_19804_.m_135381_(DATA_FOIL, stack.m_41790_());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // This must come after super so the inherited synced entries are defined first.
        f_19804_.m_135372_(DATA_FOIL, false);
    }

    public boolean isThrownStackFoil() {
        return this.f_19804_.m_135370_(DATA_FOIL);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // After any load, the glint flag is re-derived from the restored stack, so it survives a
        // save and reload.
        super.m_7378_(tag);
        this.f_19804_.m_135381_(DATA_FOIL, this.m_7941_().m_41790_());
    }

    /**
     * Adds the flat bonus to any damage event whose direct source entity is
     * this trident.
     */
    public static void addStandaloneThrowDamage(LivingHurtEvent event) {
        // This checks the direct source only. It takes effect only when subscribed to
        // LivingHurtEvent. For example, a hit of 8 becomes 10.
        if (event.getSource().m_7640_() instanceof ThrownGuardianTridentEntity) {
            event.setAmount(event.getAmount() + STANDALONE_THROW_DAMAGE_BONUS);
        }
    }
}
