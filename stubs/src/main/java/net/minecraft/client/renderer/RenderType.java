// Minecraft stand-in.
package net.minecraft.client.renderer;

public class RenderType {
    /**
     * New each call; Minecraft returns one shared instance.
     */
    public static RenderType lineStrip() {
        return new RenderType();
    }
}
