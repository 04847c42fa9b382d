// Minecraft stand-in.
package net.minecraft.client;

public class Options {
    /**
     * Public here; Minecraft's is private.
     */
    public CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() {
        return cameraType;
    }
}
