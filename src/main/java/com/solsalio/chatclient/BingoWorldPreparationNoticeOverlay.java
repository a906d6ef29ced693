package com.solsalio.chatclient;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Aviso de preparación del mundo de Bingo, por {@code arlightbingo:preparation}
 * (canal que comparte con {@link BingoPreparationOverlay}; cada uno atiende lo suyo).
 *
 * <ul>
 *   <li>{@code NOTICE|<segundos>|<texto>}: banner arriba con el texto (base64url) durante esos segundos.</li>
 *   <li>{@code DONE}: lo oculta.</li>
 * </ul>
 * Un comando mal formado deja lo que se mostraba.
 */
public final class BingoWorldPreparationNoticeOverlay {
    private static String text = "";
    private static long until;

    private BingoWorldPreparationNoticeOverlay() {
    }

    public static void accept(String command) {
        String[] parts = command.split("\\|", -1);
        if (parts[0].equals("DONE")) {
            until = 0L;
            return;
        }
        if (!parts[0].equals("NOTICE") || parts.length < 3) return;
        try {
            long millis = Integer.parseInt(parts[1]) * 1000L;
            text = WardrobeState.decPublic(parts[2]);
            until = System.currentTimeMillis() + millis;
        } catch (NumberFormatException ignored) {
            // Unos segundos mal formados dejan el aviso como estaba.
        }
    }

    @SubscribeEvent
    public static void renderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (System.currentTimeMillis() >= until || mc.player == null || mc.options.hideGui || mc.screen != null) return;
        ParkourObbyOverlay.panelCentered(event.getGuiGraphics(), text, 8, 0xE61B0B2A, 0xFFFFD35A);
    }
}
