/*
 * Holds one waiting-room snapshot per minigame in an EnumMap and paints each shown one full-screen
 * after the GUI renders. Wrappers such as BingoWaitingOverlay pass their Game constant and the raw
 * command to accept, which replaces or removes that game's entry. renderGui then reads SHOWN every
 * frame, so the map is the state the two sides share.
 */
package com.solsalio.chatclient;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Salas de espera de los minijuegos, cada uno por su canal ({@code arlight<juego>:waiting}).
 *
 * <ul>
 *   <li>{@code WAITING|<jugadores>|<máximo>|<segundos>|<mapa>}: muestra la sala de ese juego sobre su fondo
 *       {@code textures/loading/<juego>_waiting_background.png} (mapa en base64url); con segundos por encima de 0
 *       cuenta atrás, si no espera jugadores.</li>
 *   <li>{@code HIDE}: la oculta.</li>
 * </ul>
 * Un comando mal formado deja lo que se mostraba.
 */
public final class MinigameWaitingOverlay {
    /**
     * name() lowercased picks the background texture, so BUILDBATTLE gives
     * buildbattle_waiting_background.png. title is the display text and is uppercased when drawn.
     */
    public enum Game {
        SKYWARS("SkyWars"), BINGO("Bingo"), LUCKY("Lucky Blocks"), TNTRUN("TNT Run"), PARKOUR("Parkour"), BUILDBATTLE("Build Battle");

        private final String title;

        Game(String title) {
            this.title = title;
        }
    }

    private record Waiting(int players, int max, int seconds, String map) {
    }

    /**
     * EnumMap iterates in declaration order, so when several games are shown at once, later
     * constants paint over earlier ones: SKYWARS is drawn first and BUILDBATTLE last.
     */
    private static final Map<Game, Waiting> SHOWN = new EnumMap<>(Game.class);

    private MinigameWaitingOverlay() {
    }

    public static void accept(Game game, String command) {
        String[] parts = command.split("\\|", -1);
        // HIDE removes only this game's entry; other games stay shown.
        if (parts[0].equals("HIDE")) {
            SHOWN.remove(game);
            return;
        }
        // All five fields must be present, and any extra fields are ignored.
        if (!parts[0].equals("WAITING") || parts.length < 5) return;
        try {
            // All three numbers are parsed before put runs, so a bad one throws and the old entry
            // stays. players, max and seconds are shown as received, without range checks.
            SHOWN.put(game, new Waiting(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]),
                    WardrobeState.decPublic(parts[4])));
        } catch (NumberFormatException ignored) {
            // Un número mal formado deja la sala como estaba.
        }
    }

    @SubscribeEvent
    public static void renderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // While a screen is open or the GUI is hidden nothing is drawn, but the entries are kept.
        if (mc.player == null || mc.options.hideGui || mc.screen != null) return;
        GuiGraphics g = event.getGuiGraphics();
        for (var shown : SHOWN.entrySet()) {
            Game game = shown.getKey();
            Waiting waiting = shown.getValue();
            ResourceLocation background = ResourceLocation.fromNamespaceAndPath("arlightchatclient",
                    "textures/loading/" + game.name().toLowerCase(Locale.ROOT) + "_waiting_background.png");
            // The texture size passed equals the drawn size, so the whole image is stretched once
            // across the full GUI.
            g.blit(background, 0, 0, 0f, 0f, g.guiWidth(), g.guiHeight(), g.guiWidth(), g.guiHeight());
            // The panel is at most 360 px wide and keeps a 20 px margin on each side of narrow
            // screens: on a 300 px GUI, w=260 and x=20.
            int w = Math.min(360, g.guiWidth() - 40), h = 104, x = (g.guiWidth() - w) / 2, y = (g.guiHeight() - h) / 2, cx = g.guiWidth() / 2;
            g.fill(x, y, x + w, y + h, 0xC0000000);
            g.fill(x, y, x + 5, y + h, 0xFF65E6FF);
            g.drawCenteredString(mc.font, Component.literal(game.title.toUpperCase(Locale.ROOT) + " · SALA DE ESPERA"), cx, y + 12, 0xFFFFFFFF);
            g.drawCenteredString(mc.font, Component.literal("Mapa: " + waiting.map()), cx, y + 34, 0xFFD7D7D7);
            g.drawCenteredString(mc.font, Component.literal("Jugadores: " + waiting.players() + "/" + waiting.max()), cx, y + 52, 0xFFFFFFFF);
            // Seconds of 0 or less show the grey waiting-for-players line instead of the yellow
            // countdown.
            boolean counting = waiting.seconds() > 0;
            g.drawCenteredString(mc.font, Component.literal(counting ? "Empieza en " + waiting.seconds() + " s" : "Esperando jugadores…"),
                    cx, y + 76, counting ? 0xFFFFD35A : 0xFFAAAAAA);
        }
    }
}
