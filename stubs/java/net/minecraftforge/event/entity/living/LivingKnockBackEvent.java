// Stand-in for Forge's LivingKnockBackEvent: cancelling stops the knockback.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingKnockBackEvent extends LivingEvent implements ICancellableEvent {
    public LivingKnockBackEvent(LivingEntity entity) {
        super(entity);
    }
}
