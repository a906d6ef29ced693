// Stand-in de Minecraft 1.21.1 (stubs/): el modelo de jugador; al dibujarse imprime su skin.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import headless.HeadlessClient;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> {
    public final ModelPart head = new ModelPart();
    public final ModelPart hat = new ModelPart();
    public final ModelPart body = new ModelPart();
    public final ModelPart rightArm = new ModelPart();
    public final ModelPart leftArm = new ModelPart();
    public final ModelPart rightLeg = new ModelPart();
    public final ModelPart leftLeg = new ModelPart();
    public final ModelPart jacket = new ModelPart();
    public final ModelPart rightSleeve = new ModelPart();
    public final ModelPart leftSleeve = new ModelPart();
    public final ModelPart rightPants = new ModelPart();
    public final ModelPart leftPants = new ModelPart();
    private final boolean slim;

    /**
     * root is ignored; Minecraft takes each part from it.
     */
    public PlayerModel(ModelPart root, boolean slim) {
        this.slim = slim;
    }

    public void setAllVisible(boolean visible) {
        for (ModelPart part : List.of(head, hat, body, rightArm, leftArm, rightLeg, leftLeg,
                jacket, rightSleeve, leftSleeve, rightPants, leftPants)) {
            part.visible = visible;
        }
    }

    /**
     * The visibility and rotations of the parts do not affect this output, whereas Minecraft draws
     * each visible, posed part.
     */
    public void renderToBuffer(PoseStack pose, VertexConsumer vertices, int light, int overlay, int color) {
        HeadlessClient.show("world player model " + (slim ? "slim" : "wide") + " skin " + vertices.texture());
    }
}
