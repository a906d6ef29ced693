// Stand-in de Minecraft 1.21.1 (stubs/): el cliente sin ventana; HeadlessClient lo crea y le pone mundo y jugador.
package net.minecraft.client;

import headless.HeadlessClient;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.SkinManager;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Font font = new Font();
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    private final int guiWidth;
    private final int guiHeight;

    /**
     * Screens get this fixed size rather than the window's scaled size, as they do in Minecraft.
     */
    public Minecraft(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void setScreen(Screen next) {
        if (screen != null) {
            screen.removed();
            HeadlessClient.show("screen closed: " + screen.getTitle().getString());
        }
        screen = next;
        if (next != null) {
            HeadlessClient.show("screen opened: " + next.getTitle().getString());
            next.init(this, guiWidth, guiHeight);
        }
    }

    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }

    /**
     * Each call gives a new object, unlike Minecraft, which returns one shared instance here and
     * in the three getters below.
     */
    public RenderBuffers renderBuffers() {
        return new RenderBuffers();
    }

    public SkinManager getSkinManager() {
        return new SkinManager();
    }

    public EntityModelSet getEntityModels() {
        return new EntityModelSet();
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return new EntityRenderDispatcher();
    }
}
