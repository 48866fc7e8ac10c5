/*
 * Gives client tests a booted game with a client. It also draws one entity, through the renderer
 * the game creates for that entity's type, into a recording buffer, and fails if the renderer
 * leaves the pose stack deeper than it found it.
 */
package com.calnotia.aylelrpgarmorsandweapons.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RecordingBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.loading.StandInLauncher;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Boots the stand-in game with the client once and draws entities through their registered renderers. */
final class ClientHost {

    /**
     * Light value passed to every draw; EntityRenderersTest checks vertex light against 15728880,
     * which is the same number in decimal.
     */
    static final int LIGHT = 0xF000F0;

    private ClientHost() {
    }

    static Minecraft mc() {
        StandInLauncher.boot();
        return Minecraft.m_91087_();
    }

    @SuppressWarnings("unchecked")
    static <T extends Entity> RecordingBufferSource draw(T entity, float partialTick) {
        // The cast only narrows the wildcard type so that the renderer accepts entity as T.
        var renderer = mc().createRenderer((net.minecraft.world.entity.EntityType<T>) entity.getType());
        RecordingBufferSource buffer = new RecordingBufferSource();
        PoseStack pose = new PoseStack();
        renderer.m_7392_(entity, entity.m_146908_(), partialTick, pose, buffer, LIGHT);
        assertEquals(0, pose.depth(), "pose stack left unbalanced");
        return buffer;
    }
}
