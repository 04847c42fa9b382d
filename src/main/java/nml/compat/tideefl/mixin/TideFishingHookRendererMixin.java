/*
 * Swaps the fishing line drawn by Tide's hook renderer for the one drawn by EFL's line renderer.
 * After each Tide renderer is built, a vanilla fishing hook renderer is built from the same
 * context, and its hand-position method is found by reflection to serve as a first-person anchor.
 * On each connecting-string render, the hand position comes from Tide's own method, or from the
 * vanilla one for the local player in first person. EFL then draws the line and Tide's body is
 * cancelled. Any failure leaves Tide's line in place, and the four flags let each message print
 * only once.
 */
package nml.compat.tideefl.mixin;

import com.li64.tide.registries.entities.misc.fishing.TideFishingHook;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import enchantedfishingline.client.FishingLineRenderer;

import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(
    targets = "com.li64.tide.registries.entities.misc.fishing.TideFishingHookRenderer",
        remap = false
)
public abstract class TideFishingHookRendererMixin {

    @Unique
    private static volatile boolean tideEfl$loggedSuccess = false;

    @Unique
    private static volatile boolean tideEfl$loggedFailure = false;

    @Unique
    private static volatile boolean tideEfl$loggedAnchorReady = false;

    @Unique
    private static volatile boolean tideEfl$loggedAnchorFailure = false;

    /**
     * Tide's hand-position method, looked up on first render and then reused by every instance.
     */
    @Unique
    private static Method tideEfl$tideGetPlayerHandPos;

    @Unique
    private static Method tideEfl$eflVanillaGetPlayerHandPos;

    /**
     * Per-renderer vanilla renderer; null when building it failed, which keeps Tide's own hand
     * position in use.
     */
    @Unique
    private Object tideEfl$eflVanillaRenderer;

    /**
     * Tail injection runs after Tide's constructor has finished, and require = 1 makes mixin
     * application fail if the constructor cannot be matched.
     */
    @Inject(
        method = "<init>(Lnet/minecraft/client/renderer/entity/EntityRendererProvider$Context;)V",
        at = @At(value = "TAIL", remap = false),
        remap = false,
        require = 1
    )
    private void tideEfl$prepareEflHandAnchor(EntityRendererProvider.Context context, CallbackInfo info) {
        try {
            // A vanilla renderer instance supplies the first-person hand position used by EFL
            Class<?> vanillaClass = Class.forName("net.minecraft.client.renderer.entity.FishingHookRenderer");
            tideEfl$eflVanillaRenderer = vanillaClass
                .getConstructor(EntityRendererProvider.Context.class)
                .newInstance(context);
            // getDeclaredMethod only finds a method declared on FishingHookRenderer itself with
            // the (Player, float, float) signature, and setAccessible allows calling it even if it
            // is not public.
            tideEfl$eflVanillaGetPlayerHandPos = vanillaClass.getDeclaredMethod(
                "getPlayerHandPos",
                Player.class,
                float.class,
                float.class
            );
            tideEfl$eflVanillaGetPlayerHandPos.setAccessible(true);

            if (!tideEfl$loggedAnchorReady) {
                tideEfl$loggedAnchorReady = true;
                System.out.println("[Tide x Enchanted Fishing Line] v1.4 EFL first-person hand-anchor bridge ready.");
            }
        } catch (Throwable throwable) {
            if (!tideEfl$loggedAnchorFailure) {
                tideEfl$loggedAnchorFailure = true;
                System.err.println("[Tide x Enchanted Fishing Line] v1.4 could not prepare EFL hand-anchor bridge; Tide anchor will be used.");
                throwable.printStackTrace();
            }
        }
    }

    /**
     * HEAD injection that is cancellable: once the replacement completes, Tide's own body is
     * skipped, but if anything throws first, Tide's original code still runs.
     */
    @Inject(
        method = "renderConnectingString(Lcom/li64/tide/registries/entities/misc/fishing/TideFishingHook;FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;Lnet/minecraft/world/entity/player/Player;)V",
        at = @At(value = "HEAD", remap = false),
        cancellable = true,
        remap = false,
        require = 1
    )
    private void tideEfl$replaceConnectingString(
        TideFishingHook fishingHook,
        float partialTick,
        PoseStack poseStack,
        MultiBufferSource bufferSource,
        Player player,
        CallbackInfo info
    ) {
        try {
            if (tideEfl$tideGetPlayerHandPos == null) {
                tideEfl$tideGetPlayerHandPos = this.getClass().getDeclaredMethod(
                    "getPlayerHandPos",
                    Player.class,
                    float.class,
                    float.class
                );
                tideEfl$tideGetPlayerHandPos.setAccessible(true);
            }

            // Swing curve passed to both hand-position methods, sin(sqrt(attack) × π); an attack
            // value of 0.25 gives sqrt 0.5 and sin(0.5π) = 1, the peak, while 0 and 1 both give 0.
            float swingProgress = (float) Math.sin(Math.sqrt(player.getAttackAnim(partialTick)) * Math.PI);
            Vec3 handPosition = (Vec3) tideEfl$tideGetPlayerHandPos.invoke(this, player, swingProgress, partialTick);

            // A null local player ends the check early; other players and third-person views keep
            // Tide's hand position.
            if (Minecraft.getInstance().player != null
                && player == Minecraft.getInstance().player
                && Minecraft.getInstance().options.getCameraType().isFirstPerson()
                && tideEfl$eflVanillaRenderer != null
                && tideEfl$eflVanillaGetPlayerHandPos != null) {
                handPosition = (Vec3) tideEfl$eflVanillaGetPlayerHandPos.invoke(
                    tideEfl$eflVanillaRenderer,
                    player,
                    swingProgress,
                    partialTick
                );
            }

            Vec3 startPosition = fishingHook.getPosition(partialTick);
            // The line's end point sits 0.25 units above the hook position.
            Vec3 endPosition = startPosition.add(0.0, 0.25, 0.0);
            VertexConsumer vertexConsumer = bufferSource.getBuffer(RenderType.lineStrip());

            FishingLineRenderer.render(
                fishingHook.getUUID(),
                startPosition,
                endPosition,
                handPosition,
                poseStack.last(),
                vertexConsumer
            );

            // Cancelled only after EFL returns, so an exception during drawing still lets Tide
            // draw its own line.
            info.cancel();

            if (!tideEfl$loggedSuccess) {
                tideEfl$loggedSuccess = true;
                System.out.println("[Tide x Enchanted Fishing Line] v1.4 full EFL line physics + first-person endpoint behavior active on Tide.");
            }
        } catch (Throwable throwable) {
            // Later failures are not reported, and Tide's line is drawn for them.
            if (!tideEfl$loggedFailure) {
                tideEfl$loggedFailure = true;
                System.err.println("[Tide x Enchanted Fishing Line] v1.4 replacement failed; leaving Tide's original line active.");
                throwable.printStackTrace();
            }
        }
    }
}
