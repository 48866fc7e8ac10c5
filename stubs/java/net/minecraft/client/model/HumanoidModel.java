// Stand-in for Minecraft's HumanoidModel: the seven humanoid parts taken from a baked root.
package net.minecraft.client.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {

    /** Host: the part names a humanoid root must have. */
    public static final List<String> PART_NAMES =
            List.of("head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg");

    public final ModelPart f_102813_;
    public final ModelPart f_102814_;

    private final ModelPart root;
    private final Map<String, ModelPart> parts = new LinkedHashMap<>();

    public HumanoidModel(ModelPart root) {
        this.root = root;
        for (String name : PART_NAMES) parts.put(name, root.m_171324_(name));
        this.f_102813_ = parts.get("right_leg");
        this.f_102814_ = parts.get("left_leg");
    }

    /** Host: one of the seven humanoid parts by name. */
    public ModelPart part(String name) {
        ModelPart part = parts.get(name);
        if (part == null) throw new IllegalArgumentException("not a humanoid part: " + name);
        return part;
    }

    /** Host: the root the model was built from. */
    public ModelPart root() {
        return root;
    }

    /** Host: a root holding the seven humanoid parts, each empty and unposed. */
    public static ModelPart emptyRoot() {
        Map<String, ModelPart> children = new LinkedHashMap<>();
        for (String name : PART_NAMES) children.put(name, new ModelPart(List.of(), Map.of()));
        return new ModelPart(List.of(), children);
    }
}
