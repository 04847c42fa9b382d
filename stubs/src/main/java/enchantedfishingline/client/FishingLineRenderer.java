// Enchanted Fishing Line stand-in: a straight line from end to hand.
package enchantedfishingline.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.UUID;

import net.minecraft.world.phys.Vec3;

public final class FishingLineRenderer {
    public static void render(UUID id, Vec3 start, Vec3 end, Vec3 hand, PoseStack.Pose pose, VertexConsumer consumer) {
        consumer.addVertex(end);
        consumer.addVertex(hand);
    }
}
