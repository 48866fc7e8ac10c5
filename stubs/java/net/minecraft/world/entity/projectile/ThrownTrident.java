// Stand-in for Minecraft's thrown trident: flies, hits one entity for 8 (the stand-in's own number) with
// itself as the direct source and its owner as the cause, then falls; keeps its stack under "Trident".
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class ThrownTrident extends AbstractArrow {
    /** The stand-in's own damage of a thrown trident's hit. */
    public static final float DAMAGE = 8.0F;

    private ItemStack tridentItem = ItemStack.EMPTY;
    private boolean dealtDamage;

    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) {
        super(type, level);
    }

    @Override
    protected ItemStack m_7941_() {
        return tridentItem.m_41777_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Trident", tridentItem.m_41739_(new CompoundTag()));
        tag.m_128379_("DealtDamage", dealtDamage);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Trident")) {
            tridentItem = ItemStack.of(tag.m_128469_("Trident"));
        }
        dealtDamage = tag.m_128471_("DealtDamage");
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        dealtDamage = true;
        result.m_82443_().m_6469_(m_9236_().m_269111_().thrown(this, m_19749_()), DAMAGE);
        m_20256_(m_20184_().m_82490_(-0.01).m_82520_(0, -0.1, 0));
    }

    @Override
    protected boolean hitsEntities() {
        return !dealtDamage;
    }
}
