// Stand-in for Minecraft's ModelPart: a baked node with pose, visibility, cubes and named children.
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {

    /** Host: one box of a part, in the part's own units, with its texture offset and mirror flag. */
    public record Cube(int u, int v, float x, float y, float z, float width, float height, float depth,
                       boolean mirror) {
    }

    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public boolean f_104207_ = true;

    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    /** Host: a part with the given cubes and children. */
    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = List.copyOf(cubes);
        this.children = Collections.unmodifiableMap(new LinkedHashMap<>(children));
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** Host: the named children, in the order they were defined. */
    public Map<String, ModelPart> children() {
        return children;
    }

    /** Host: this part's own cubes. */
    public List<Cube> cubes() {
        return cubes;
    }

    /** Host: the cubes a draw would show: those of this part and its descendants, skipping hidden parts and all below them. */
    public List<Cube> visibleCubes() {
        List<Cube> out = new ArrayList<>();
        if (f_104207_) {
            out.addAll(cubes);
            for (ModelPart child : children.values()) out.addAll(child.visibleCubes());
        }
        return out;
    }
}
