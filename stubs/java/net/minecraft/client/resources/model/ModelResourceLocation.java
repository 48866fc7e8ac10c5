// Stand-in for Minecraft's ModelResourceLocation: a model id with a variant.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

/**
 * Keeps the variant exactly as given, whereas Minecraft lowercases it.
 */
public class ModelResourceLocation extends ResourceLocation {

    private final String variant;

    public ModelResourceLocation(ResourceLocation id, String variant) {
        super(id.m_135827_(), id.m_135815_());
        this.variant = variant;
    }

    /** Host: the variant part. */
    public String variant() {
        return variant;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ModelResourceLocation m && m.variant.equals(variant)
                && m.m_135827_().equals(m_135827_()) && m.m_135815_().equals(m_135815_());
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + variant.hashCode();
    }

    @Override
    public String toString() {
        return super.toString() + "#" + variant;
    }
}
