package com.solsalio.chatclient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Preparación de la partida de Bingo, por {@code arlightbingo:preparation}
 * (canal que comparte con {@link BingoWorldPreparationNoticeOverlay}; cada uno atiende lo suyo).
 *
 * <ul>
 *   <li>{@code PROGRESS|<porcentaje>|<etapa>}: panel "PREPARANDO PARTIDA" con la barra al porcentaje (0–100)
 *       y la etapa (base64url).</li>
 *   <li>{@code DONE}: lo oculta.</li>
 * </ul>
 * Un comando mal formado deja lo que se mostraba.
 */
public final class BingoPreparationOverlay {
    private static int percent = -1;
    private static String stage = "";

    private BingoPreparationOverlay() {
    }

    public static void accept(String command) {
        String[] parts = command.split("\\|", -1);
        if (parts[0].equals("DONE")) {
            percent = -1;
            return;
        }
        if (!parts[0].equals("PROGRESS") || parts.length < 3) return;
        try {
            int value = Integer.parseInt(parts[1]);
            stage = WardrobeState.decPublic(parts[2]);
            percent = Math.max(0, Math.min(100, value));
        } catch (NumberFormatException ignored) {
            // Un porcentaje mal formado deja el panel como estaba.
        }
    }

    @SubscribeEvent
    public static void renderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (percent < 0 || mc.player == null || mc.options.hideGui || mc.screen != null) return;
        GuiGraphics g = event.getGuiGraphics();
        int w = Math.min(320, g.guiWidth() - 40), h = 70, x = (g.guiWidth() - w) / 2, y = (g.guiHeight() - h) / 2;
        g.fill(x, y, x + w, y + h, 0xC0000000);
        g.fill(x, y, x + 5, y + h, 0xFFFFD35A);
        g.drawCenteredString(mc.font, Component.literal("PREPARANDO PARTIDA"), g.guiWidth() / 2, y + 10, 0xFFFFFFFF);
        g.fill(x + 16, y + 28, x + w - 16, y + 38, 0xFF1B0B2A);
        g.fill(x + 16, y + 28, x + 16 + (w - 32) * percent / 100, y + 38, 0xFF7CFF9B);
        g.drawCenteredString(mc.font, Component.literal(stage + " · " + percent + "%"), g.guiWidth() / 2, y + 48, 0xFFD7D7D7);
    }
}
