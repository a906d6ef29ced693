// Stand-in de Minecraft 1.21.1 (stubs/): hornea capas de modelo en piezas vacías.
package net.minecraft.client.model.geom;

public class EntityModelSet {
    public ModelPart bakeLayer(ModelLayerLocation layer) {
        return new ModelPart();
    }
}
