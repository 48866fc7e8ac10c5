// Stand-in for Minecraft's arrow-like projectile: gravity 0.05, sticks where it hits a block, can be
// picked up by the pickup rule.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike the game's arrow, a stuck one only counts ticks and never despawns.
 */
public abstract class AbstractArrow extends Projectile {
    public Pickup f_36705_ = Pickup.DISALLOWED;
    private boolean inGround;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Saved by name here; the game stores the rule's ordinal as a byte.
        tag.putString("pickup", f_36705_.name());
        tag.m_128379_("inGround", inGround);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("pickup")) {
            f_36705_ = Pickup.valueOf(tag.getString("pickup"));
        }
        inGround = tag.m_128471_("inGround");
    }

    protected abstract ItemStack m_7941_();

    @Override
    public void m_8119_() {
        if (inGround) {
            f_19797_++;
            return;
        }
        super.m_8119_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        Vec3 at = result.m_82450_();
        m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        m_20256_(Vec3.f_82478_);
        inGround = true;
    }

    @Override
    protected float gravity() {
        return 0.05F;
    }

    // --- Host members ---

    /** A player touching it: picked up (into the inventory unless creative-only) when the rule allows. */
    public boolean tryPickup(Player player) {
        boolean allowed = f_36705_ == Pickup.ALLOWED || f_36705_ == Pickup.CREATIVE_ONLY && player.m_150110_().f_35937_;
        if (!allowed) {
            return false;
        }
        if (f_36705_ == Pickup.ALLOWED) {
            player.give(m_7941_());
        }
        m_146870_();
        return true;
    }

    public enum Pickup {
        DISALLOWED, ALLOWED, CREATIVE_ONLY
    }
}
