// Stand-in de Minecraft 1.21.1 (stubs/): una pieza del modelo, con su rotación.
package net.minecraft.client.model.geom;

public class ModelPart {
    public float xRot;
    public float yRot;
    public float zRot;
    public boolean visible = true;

    public void resetPose() {
        xRot = 0.0F;
        yRot = 0.0F;
        zRot = 0.0F;
    }
}
