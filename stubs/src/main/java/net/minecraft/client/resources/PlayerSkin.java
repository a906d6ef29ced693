// Stand-in de Minecraft 1.21.1 (stubs/): la textura de una skin y su modelo.
package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

public record PlayerSkin(ResourceLocation texture, Model model) {
    public enum Model {
        SLIM,
        WIDE
    }
}
