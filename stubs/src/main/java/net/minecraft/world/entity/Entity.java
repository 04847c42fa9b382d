// Minecraft stand-in.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.phys.Vec3;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private Vec3 position;

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /**
     * Ignores partialTick, unlike Minecraft, which interpolates between the previous and current
     * tick positions.
     */
    public Vec3 getPosition(float partialTick) {
        return position;
    }

    public UUID getUUID() {
        return uuid;
    }
}
