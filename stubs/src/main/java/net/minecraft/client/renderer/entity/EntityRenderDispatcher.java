// Stand-in de Minecraft 1.21.1 (stubs/): la cámara del cliente sin ventana no gira.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    public Quaternionf cameraOrientation() {
        return new Quaternionf();
    }
}
