// Minecraft stand-in.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;

public class Player extends Entity {
    public float getAttackAnim(float partialTick) {
        // Always 0 here, while Minecraft computes the arm swing progress.
        return 0.0F;
    }
}
