// Minecraft stand-in.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public Pose last() {
        // Each call gives a new empty pose, unlike Minecraft, which returns the pose on top of the
        // stack.
        return new Pose();
    }

    public static final class Pose {
    }
}
