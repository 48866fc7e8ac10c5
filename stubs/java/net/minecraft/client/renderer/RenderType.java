// Stand-in for Minecraft's RenderType: a named render state with an optional texture.
package net.minecraft.client.renderer;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public final class RenderType {

    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return named("m_110473_", texture);
    }

    public static RenderType m_110488_(ResourceLocation texture) {
        return named("m_110488_", texture);
    }

    public static RenderType m_286086_() {
        return named("m_286086_", null);
    }

    /** Host: a render type with the given name and texture (the texture may be null). */
    public static RenderType named(String name, ResourceLocation texture) {
        return new RenderType(name, texture);
    }

    /** Host: the name this render type was made with. */
    public String name() {
        return name;
    }

    /** Host: the texture this render type was made with, or null. */
    public ResourceLocation texture() {
        return texture;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType r && r.name.equals(name) && Objects.equals(r.texture, texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, texture);
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "(" + texture + ")";
    }
}
