// Stand-in de Minecraft 1.21.1 (stubs/): no pinta; imprime cada texto y textura (los rectángulos no se muestran).
package net.minecraft.client.gui;

import headless.HeadlessClient;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    private final String where;
    private final int width;
    private final int height;

    /**
     * Built from a label and a size, whereas Minecraft's takes the client and a buffer source and
     * reads its size from the window.
     */
    public GuiGraphics(String where, int width, int height) {
        this.where = where;
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        HeadlessClient.texture(where, texture);
    }

    /**
     * Color and shadow are ignored; only the position and the text are printed.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        HeadlessClient.show(where + " text " + x + "," + y + ": " + text);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.text(), x, y, color, shadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }
}
