// Stand-in's shared base of Forge's attack, hurt and damage events: a source and an amount; cancelling
// stops the hurt.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class LivingAmountEvent extends LivingEvent implements ICancellableEvent {
    private final DamageSource source;
    protected float amount;

    protected LivingAmountEvent(LivingEntity entity, DamageSource source, float amount) {
        super(entity);
        this.source = source;
        this.amount = amount;
    }

    public DamageSource getSource() {
        return source;
    }

    public float getAmount() {
        return amount;
    }
}
