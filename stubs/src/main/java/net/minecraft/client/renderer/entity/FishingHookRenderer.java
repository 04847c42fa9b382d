// Minecraft stand-in.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class FishingHookRenderer {
    public FishingHookRenderer(EntityRendererProvider.Context context) {
    }

    /**
     * The offset here is fixed, while Minecraft's version turns with the player's body rotation
     * and main arm.
     */
    private Vec3 getPlayerHandPos(Player player, float swingProgress, float partialTick) {
        return player.getPosition(partialTick).add(0.5, 1.5 - swingProgress, 0.25);
    }
}
