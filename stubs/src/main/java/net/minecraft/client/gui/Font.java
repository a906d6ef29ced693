// Stand-in de Minecraft 1.21.1 (stubs/): cada carácter mide 6 px; el texto dibujado en el mundo se imprime.
package net.minecraft.client.gui;

import headless.HeadlessClient;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;

public class Font {
    private static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    /**
     * Every code point is 6 px wide, whereas Minecraft sums the width of each glyph; "Hi" is 12 px
     * here.
     */
    public int width(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        int chars = Math.min(text.codePointCount(0, text.length()), Math.max(0, maxWidth / CHAR_WIDTH));
        return text.substring(0, text.offsetByCodePoints(0, chars));
    }

    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            if (!line.isEmpty() && width(line + " " + word) > maxWidth) {
                String done = line;
                lines.add(() -> done);
                line = "";
            }
            line = line.isEmpty() ? word : line + " " + word;
        }
        String last = line;
        if (!last.isEmpty()) lines.add(() -> last);
        return lines;
    }

    /**
     * Returns void and renders nothing, whereas Minecraft renders the text and returns an int.
     */
    public void drawInBatch(String text, float x, float y, int color, boolean shadow, Matrix4f pose,
                            MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        HeadlessClient.show("world text: " + text);
    }

    public void drawInBatch(Component text, float x, float y, int color, boolean shadow, Matrix4f pose,
                            MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        drawInBatch(text.getString(), x, y, color, shadow, pose, buffers, mode, background, light);
    }

    public enum DisplayMode {
        NORMAL,
        SEE_THROUGH
    }
}
