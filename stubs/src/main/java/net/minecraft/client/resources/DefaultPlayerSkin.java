// Stand-in de Minecraft 1.21.1 (stubs/): una de las skins del juego, elegida por el UUID.
package net.minecraft.client.resources;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public final class DefaultPlayerSkin {
    private static final String[] NAMES = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};

    private DefaultPlayerSkin() {
    }

    public static PlayerSkin get(UUID uuid) {
        int index = Math.floorMod(uuid.hashCode(), NAMES.length * 2);
        PlayerSkin.Model model = index < NAMES.length ? PlayerSkin.Model.SLIM : PlayerSkin.Model.WIDE;
        String path = "textures/entity/player/" + model.name().toLowerCase(Locale.ROOT) + "/" + NAMES[index % NAMES.length] + ".png";
        return new PlayerSkin(ResourceLocation.fromNamespaceAndPath("minecraft", path), model);
    }
}
