// Stand-in de Minecraft 1.21.1 (stubs/): no guarda vértices; solo sabe qué textura pinta.
package com.mojang.blaze3d.vertex;

import net.minecraft.resources.ResourceLocation;

public interface VertexConsumer {
    /**
     * Minecraft's VertexConsumer has no texture() method; here it names what is drawn.
     */
    ResourceLocation texture();

    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        return this;
    }

    default VertexConsumer setColor(int color) {
        return this;
    }

    default VertexConsumer setUv(float u, float v) {
        return this;
    }

    default VertexConsumer setOverlay(int overlay) {
        return this;
    }

    default VertexConsumer setLight(int light) {
        return this;
    }

    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        return this;
    }
}
