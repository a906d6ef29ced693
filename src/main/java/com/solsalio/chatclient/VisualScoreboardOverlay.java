/*
 * Keeps the last scoreboard sent as a text command and draws it as a box at the right edge of the
 * HUD. accept replaces the shared static title and lines on SHOW and clears them on HIDE.
 * renderGui reads them after each GUI render and draws nothing while title is null.
 */
package com.solsalio.chatclient;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Marcador lateral a la derecha del HUD, por {@code arlightscoreboard:visual}.
 *
 * <ul>
 *   <li>{@code SHOW|<título>|<línea>;<línea>…}: el título y las líneas en orden (textos en base64url).</li>
 *   <li>{@code HIDE}: lo oculta.</li>
 * </ul>
 * Un comando mal formado deja lo que se mostraba.
 */
public final class VisualScoreboardOverlay {
    private static String title;
    private static List<String> lines = List.of();

    private VisualScoreboardOverlay() {
    }

    public static void accept(String command) {
        String[] parts = command.split("\\|", -1);
        if (parts[0].equals("HIDE")) {
            title = null;
            lines = List.of();
            return;
        }
        if (!parts[0].equals("SHOW") || parts.length < 3) return;
        title = WardrobeState.decPublic(parts[1]);
        // An empty list field gives no lines rather than one blank line. The -1 limit keeps
        // trailing empty entries, so "a;" gives two lines, the second one blank.
        lines = parts[2].isEmpty() ? List.of() : Arrays.stream(parts[2].split(";", -1)).map(WardrobeState::decPublic).toList();
    }

    @SubscribeEvent
    public static void renderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (title == null || mc.player == null || mc.options.hideGui || mc.screen != null) return;
        GuiGraphics g = event.getGuiGraphics();
        // The box width is the widest of the title and lines plus 10 px padding on each side.
        int w = mc.font.width(title);
        for (String line : lines) w = Math.max(w, mc.font.width(line));
        w += 20;
        // The height is a 24 px frame plus 11 px per line, so three lines give 57. The box is
        // centered vertically and sits 6 px from the right edge.
        int h = 24 + lines.size() * 11, x = g.guiWidth() - w - 6, y = (g.guiHeight() - h) / 2;
        g.fill(x, y, x + w, y + h, 0xA9000000);
        g.fill(x, y, x + w, y + 17, 0xE61B0B2A);
        g.drawCenteredString(mc.font, Component.literal(title), x + w / 2, y + 5, 0xFFFFD35A);
        for (int i = 0; i < lines.size(); i++) {
            g.drawString(mc.font, Component.literal(lines.get(i)), x + 10, y + 21 + i * 11, 0xFFFFFFFF, false);
        }
    }
}
