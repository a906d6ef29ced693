// Stand-in de Minecraft 1.21.1 (stubs/): el modelo de un jugador en una pantalla; imprime su skin.
package net.minecraft.client.gui.components;

import headless.HeadlessClient;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.resources.PlayerSkin;

public class PlayerSkinWidget extends AbstractWidget {
    private final Supplier<PlayerSkin> skin;

    public PlayerSkinWidget(int width, int height, EntityModelSet models, Supplier<PlayerSkin> skin) {
        super(0, 0, width, height);
        this.skin = skin;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        HeadlessClient.show("screen player model skin " + skin.get().texture());
    }
}
