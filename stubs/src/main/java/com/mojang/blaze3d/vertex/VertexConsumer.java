// Minecraft stand-in; poses are identity here.
package com.mojang.blaze3d.vertex;

import net.minecraft.world.phys.Vec3;

public interface VertexConsumer {
    void addVertex(Vec3 point);
}
