/*
 * Keeps the last end-of-match podium sent as a text command and draws it over the HUD after each
 * GUI render. accept parses SHOW or HIDE and replaces the shared static title and places, and
 * renderGui only reads them. A null title means nothing is drawn. A SHOW that fails any check
 * returns before either field is assigned, so both fields always come from the same command.
 */
package com.solsalio.chatclient;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Podio del final de partida, por {@code arlightpodium:podium}.
 *
 * <ul>
 *   <li>{@code SHOW|<título>|<nombre>,<detalle>;<nombre>,<detalle>;…}: los tres primeros puestos en orden
 *       (textos en base64url): el primero en el centro, el segundo a la izquierda y el tercero a la derecha.</li>
 *   <li>{@code HIDE}: lo oculta.</li>
 * </ul>
 * Un comando mal formado deja lo que se mostraba.
 */
public final class UniversalPodiumOverlay {
    /**
     * Indexed by place, so the first place is centered and the second and third sit 120 px left
     * and right. HEIGHTS and COLORS share this index, so at most three places can be drawn.
     */
    private static final int[] OFFSETS = {0, -120, 120};
    private static final int[] HEIGHTS = {70, 50, 36};
    private static final int[] COLORS = {0xFFFFD35A, 0xFFD6D8E2, 0xFFD68A57};

    private record Place(String name, String detail) {
    }

    private static String title;
    private static List<Place> places = List.of();

    private UniversalPodiumOverlay() {
    }

    public static void accept(String command) {
        String[] parts = command.split("\\|", -1);
        if (parts[0].equals("HIDE")) {
            title = null;
            places = List.of();
            return;
        }
        if (!parts[0].equals("SHOW") || parts.length < 3) return;
        List<Place> next = new ArrayList<>();
        // The empty check matters: splitting an empty string yields one empty row, which would
        // fail the two-field test and reject a podium with no places.
        for (String row : parts[2].isEmpty() ? new String[0] : parts[2].split(";")) {
            String[] fields = row.split(",", -1);
            // A bad row aborts the whole command, even after earlier rows passed, because nothing
            // has been stored yet.
            if (fields.length != 2) return;
            // Rows past the third are still checked for format but dropped.
            if (next.size() < 3) next.add(new Place(WardrobeState.decPublic(fields[0]), WardrobeState.decPublic(fields[1])));
        }
        title = WardrobeState.decPublic(parts[1]);
        places = List.copyOf(next);
    }

    @SubscribeEvent
    public static void renderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Hidden while the HUD is turned off or any screen is open.
        if (title == null || mc.player == null || mc.options.hideGui || mc.screen != null) return;
        GuiGraphics g = event.getGuiGraphics();
        // Columns stand on a baseline 40 px above the bottom. With a height of 240, base is 200
        // and the first place's top is 130, its name at 104, its detail at 116 and its rank at
        // 140.
        int cx = g.guiWidth() / 2, base = g.guiHeight() - 40;
        g.fill(cx - 190, 12, cx + 190, 36, 0xA9000000);
        g.drawCenteredString(mc.font, Component.literal(title), cx, 20, 0xFFFFFFFF);
        for (int i = 0; i < places.size(); i++) {
            Place place = places.get(i);
            int x = cx + OFFSETS[i], top = base - HEIGHTS[i];
            g.fill(x - 55, top, x + 55, base, 0xC0000000);
            g.fill(x - 55, top, x + 55, top + 3, COLORS[i]);
            g.drawCenteredString(mc.font, Component.literal((i + 1) + ".º"), x, top + 10, COLORS[i]);
            g.drawCenteredString(mc.font, Component.literal(place.name()), x, top - 26, 0xFFFFFFFF);
            g.drawCenteredString(mc.font, Component.literal(place.detail()), x, top - 14, 0xFFD7D7D7);
        }
    }
}
