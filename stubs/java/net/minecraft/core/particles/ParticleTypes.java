// Stand-in for Minecraft's particle type constants, each named after its own field.
package net.minecraft.core.particles;

/**
 * None of these types is registered, unlike Minecraft's particle types, so they have no registry
 * id.
 */
public class ParticleTypes {
    public static final ParticleType<ItemParticleOption> f_123752_ = new ParticleType<>("f_123752_");
    public static final SimpleParticleType f_123769_ = new SimpleParticleType("f_123769_");
    public static final SimpleParticleType f_123772_ = new SimpleParticleType("f_123772_");
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("f_123794_");
    public static final SimpleParticleType f_123796_ = new SimpleParticleType("f_123796_");
    public static final SimpleParticleType f_123804_ = new SimpleParticleType("f_123804_");
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("f_123810_");
    public static final SimpleParticleType f_175821_ = new SimpleParticleType("f_175821_");
}
