/*
 * Shows a read-only card of one player's parkour statistics, taken from a `ProfileData` record,
 * over a darkened background image. `init` takes a hold on `HudVisibilityController` under a fixed
 * key, and `removed` gives it back under the same key, so the two calls pair over the screen's
 * lifetime. `render` draws the background, a centred card with the player name and selected mode,
 * then eight label/value tiles laid out in a two-column grid.
 */
package com.solsalio.chatclient;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class ParkourProfileScreen extends Screen {
    private static final ResourceLocation BACKGROUND = ResourceLocation.fromNamespaceAndPath("arlightchatclient", "textures/loading/parkour_waiting_background.png");
    private final ParkourHubState.ProfileData data;
    public ParkourProfileScreen(ParkourHubState.ProfileData data) { super(Component.literal("Estadísticas de Parkour")); this.data = data; }
    /**
     * The key passed here must match the one released in `removed`, or the hold would never be let
     * go.
     */
    @Override protected void init() { HudVisibilityController.acquire("parkour_profile_screen"); }
    /**
     * Left empty so the default screen background is not drawn; `render` paints its own image and
     * dimming layer instead.
     */
    @Override public void renderBackground(GuiGraphics g,int mouseX,int mouseY,float pt) { }
    @Override public boolean isPauseScreen() { return false; }
    @Override public void render(GuiGraphics g, int mouseX, int mouseY,
                                 float partial) {
        // The card is capped at 560x330 and keeps a 20 px margin on each side on small windows, so
        // a 400 px wide window gives w = 360.
        g.blit(BACKGROUND, 0, 0, 0.0F, 0.0F, width, height, width, height); g.fill(0, 0, width, height, 0xA6000000); int w = Math.min(560, width - 40), h = Math.min(330, height - 40);
        int x = (width - w) / 2, y = (height - h) / 2;
        g.fill(x, y, x + w, y + h, 0xA3000000); g.fill(x, y, x + 5, y + h, 0xFF65E6FF);
        g.drawCenteredString(font, Component.literal("PERFIL DE PARKOUR · " + data.playerName()), width / 2, y + 18, 0xFFFFFFFF);
        g.drawCenteredString(font, Component.literal("Modo seleccionado: " + data.selectedMode()), width / 2, y + 37, 0xFFD7D7D7);
        String[][] rows =
                {{"Partidas", String.valueOf(data.matches())}, {"Victorias", String.valueOf(data.wins())},
                        {"Finalizaciones", String.valueOf(data.finishes())}, {"Caídas", String.valueOf(data.falls())},
                        {"Récord personal", data.personalBest()}, {"Módulos en Infinito", String.valueOf(data.infiniteModules())},
                        {"Racha actual", String.valueOf(data.currentWinStreak())}, {"Mejor racha", String.valueOf(data.bestWinStreak())}};
        int rowY = y + 70;
        // Even indices go in the left column and odd ones in the right, at 50 px per row, so the
        // eight tiles fill four rows; for example i = 5 gives column 1, row 2 and ry = rowY + 100.
        for (int i = 0; i < rows.length; i++) { int column = i % 2, row = i / 2; int rx = x + 28 + column * (w / 2), ry = rowY + row * 50;
            g.fill(rx, ry, rx + w / 2 - 42, ry + 38, 0xB9000000); g.drawString(font, Component.literal(rows[i][0]), rx + 12, ry + 7, 0xFFAAAAAA,
                    false);
            // A blank value, such as an empty personal best, is shown as a dash instead of an
            // empty tile.
            g.drawString(font, Component.literal(rows[i][1].isBlank() ? "—" : rows[i][1]), rx + 12, ry + 22, 0xFFFFFFFF, false); }
        // The base render runs last so any registered renderables draw above the card.
        g.drawCenteredString(font, Component.literal("ESC para cerrar"), width / 2, y + h - 20, 0xFFAAAAAA); super.render(g, mouseX, mouseY, partial);
    }
    @Override public void removed() { HudVisibilityController.release("parkour_profile_screen"); super.removed(); }
}
