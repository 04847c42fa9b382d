// Tide stand-in: a straight line to its own hand anchor.
package com.li64.tide.registries.entities.misc.fishing;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class TideFishingHookRenderer {
    public TideFishingHookRenderer(EntityRendererProvider.Context context) {
    }

    public void renderConnectingString(TideFishingHook fishingHook, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, Player player) {
        var vertexConsumer = bufferSource.getBuffer(RenderType.lineStrip());
        vertexConsumer.addVertex(fishingHook.getPosition(partialTick));
        vertexConsumer.addVertex(getPlayerHandPos(player, 0.0F, partialTick));
    }

    private Vec3 getPlayerHandPos(Player player, float swingProgress, float partialTick) {
        return player.getPosition(partialTick).add(-0.5, 1.0 - swingProgress, 0.5);
    }
}
