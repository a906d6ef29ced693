/*
 * Keeps one square bingo card in static fields and draws it on the left edge of the HUD after each
 * GUI render. accept fills the card from text commands and parses every number before assigning
 * anything, so a bad number leaves the previous card in place. A size of 0 doubles as the hidden
 * flag that renderGui checks.
 */
package com.solsalio.chatclient;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Cartón de Bingo a la izquierda del HUD, por {@code arlightbingo:card}.
 *
 * <ul>
 *   <li>{@code CARD|<tamaño>|<objetivo>;<objetivo>…|<índices completados separados por comas>}: cartón de
 *       tamaño×tamaño (1–9) con los objetivos en base64url; los completados van marcados.</li>
 *   <li>{@code HIDE}: lo oculta.</li>
 * </ul>
 * Un comando mal formado deja lo que se mostraba.
 */
public final class BingoCardOverlay {
    /**
     * Cell edge in GUI pixels, so a 9×9 card is 396 px square.
     */
    private static final int CELL = 44;
    private static int size;
    private static List<String> goals = List.of();
    private static Set<Integer> completed = Set.of();

    private BingoCardOverlay() {
    }

    public static void accept(String command) {
        String[] parts = command.split("\\|", -1);
        if (parts[0].equals("HIDE")) {
            size = 0;
            return;
        }
        if (!parts[0].equals("CARD") || parts.length < 4) return;
        try {
            // The size is clamped, so "0" or "-3" gives 1 and "12" gives 9. A non-numeric size
            // throws before any field changes.
            int nextSize = Math.max(1, Math.min(9, Integer.parseInt(parts[1])));
            Set<Integer> done = new HashSet<>();
            // Indices are zero-based and row-major: on a 3×3 card, "4" marks the centre cell. An
            // empty field marks no cells, and indices outside the grid are stored but never drawn.
            for (String index : parts[3].isEmpty() ? new String[0] : parts[3].split(",")) done.add(Integer.parseInt(index.trim()));
            // The -1 split limit keeps empty goals, including trailing ones, so goal positions
            // stay aligned with cell indices.
            goals = parts[2].isEmpty() ? List.of() : Arrays.stream(parts[2].split(";", -1)).map(WardrobeState::decPublic).toList();
            completed = Set.copyOf(done);
            size = nextSize;
        } catch (NumberFormatException ignored) {
            // Un número mal formado deja el cartón como estaba.
        }
    }

    @SubscribeEvent
    public static void renderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (size == 0 || mc.player == null || mc.options.hideGui || mc.screen != null) return;
        GuiGraphics g = event.getGuiGraphics();
        // The card is centred vertically but kept at y≥24 so the title strip at top-18 stays
        // visible. With a 300 px GUI and a 9-cell card, (300-396)/2 = -48, so top becomes 24.
        int left = 10, top = Math.max(24, (g.guiHeight() - size * CELL) / 2);
        g.fill(left - 4, top - 18, left + size * CELL + 4, top + size * CELL + 4, 0xA9000000);
        g.drawString(mc.font, Component.literal("BINGO"), left, top - 13, 0xFFFFD35A, false);
        // Cell i sits at column i%size and row i/size. For size 3, i=5 lands in row 1, column 2.
        for (int i = 0; i < size * size; i++) {
            int x = left + (i % size) * CELL, y = top + (i / size) * CELL;
            boolean done = completed.contains(i);
            g.fill(x + 1, y + 1, x + CELL - 1, y + CELL - 1, done ? 0xC02E8B57 : 0xC0241C32);
            // Cells without a goal stay blank, and goals beyond size*size are never drawn. The
            // text is cut to one line of CELL-6 = 38 px.
            if (i < goals.size()) g.drawString(mc.font, mc.font.plainSubstrByWidth(goals.get(i), CELL - 6), x + 3, y + 5, 0xFFFFFFFF, false);
            if (done) g.drawString(mc.font, "✔", x + CELL - 10, y + CELL - 12, 0xFF7CFF9B, false);
        }
    }
}
