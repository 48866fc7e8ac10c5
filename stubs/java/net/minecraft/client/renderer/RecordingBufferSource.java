// Stand-in for Minecraft's buffer sources: keeps every vertex drawn, per render type, instead of drawing.
// As in the game, asking for another render type ends the batch handed out before it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class RecordingBufferSource implements MultiBufferSource {

    /** One finished vertex: position after the pose matrix, colour 0-255, uv, overlay, light, normal after the normal matrix. */
    public record Vertex(float x, float y, float z, int red, int green, int blue, int alpha,
                         float u, float v, int overlay, int light, float nx, float ny, float nz) {
    }

    private final Map<RenderType, List<Vertex>> vertices = new LinkedHashMap<>();
    private RenderType currentType;
    private Recorder current;

    @Override
    public VertexConsumer m_6299_(RenderType renderType) {
        if (current != null && renderType.equals(currentType)) return current;
        if (current != null) current.ended = true;
        currentType = renderType;
        current = new Recorder(vertices.computeIfAbsent(renderType, t -> new ArrayList<>()));
        return current;
    }

    /** Host: the render types drawn into, in first-use order. */
    public List<RenderType> renderTypes() {
        List<RenderType> used = new ArrayList<>();
        vertices.forEach((type, list) -> {
            if (!list.isEmpty()) used.add(type);
        });
        return used;
    }

    /** Host: the vertices drawn under one render type (empty if none). */
    public List<Vertex> vertices(RenderType renderType) {
        return vertices.getOrDefault(renderType, List.of());
    }

    /** Host: every vertex drawn, in render-type then drawing order. */
    public List<Vertex> allVertices() {
        List<Vertex> all = new ArrayList<>();
        vertices.values().forEach(all::addAll);
        return all;
    }

    /** Host: vertices under a render type divided into quads of four. */
    public int quadCount(RenderType renderType) {
        return vertices(renderType).size() / 4;
    }

    /** Host: all vertices divided into quads of four. */
    public int quadCount() {
        return allVertices().size() / 4;
    }

    private static final class Recorder implements VertexConsumer {
        private final List<Vertex> out;
        private float x, y, z, u, v, nx, ny, nz;
        private int red = 255, green = 255, blue = 255, alpha = 255, overlay, light;
        private boolean ended;

        Recorder(List<Vertex> out) {
            this.out = out;
        }

        @Override
        public VertexConsumer m_252986_(Matrix4f pose, float px, float py, float pz) {
            Vector4f p = pose.transform(new Vector4f(px, py, pz, 1f));
            x = p.x;
            y = p.y;
            z = p.z;
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int r, int g, int b, int a) {
            red = r;
            green = g;
            blue = b;
            alpha = a;
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float pu, float pv) {
            u = pu;
            v = pv;
            return this;
        }

        @Override
        public VertexConsumer m_86008_(int o) {
            overlay = o;
            return this;
        }

        @Override
        public VertexConsumer m_85969_(int l) {
            light = l;
            return this;
        }

        @Override
        public VertexConsumer m_252939_(Matrix3f normal, float px, float py, float pz) {
            Vector3f n = normal.transform(new Vector3f(px, py, pz));
            nx = n.x;
            ny = n.y;
            nz = n.z;
            return this;
        }

        @Override
        public void m_5752_() {
            if (ended) throw new IllegalStateException("Not building!");
            out.add(new Vertex(x, y, z, red, green, blue, alpha, u, v, overlay, light, nx, ny, nz));
        }
    }
}
