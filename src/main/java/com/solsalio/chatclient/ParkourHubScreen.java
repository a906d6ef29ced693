/*
 * Shows the parkour modes from a MainData snapshot as a grid of clickable cards. init lays out one
 * card rectangle per mode from the current screen width. render draws the background, header,
 * cards and the timed status text read from ParkourHubState. A left click on a joinable card sends
 * a "parkour mode <id>" command and closes the screen. HUD hiding is acquired in init and released
 * in removed under the same key, so those two calls must stay paired.
 */
package com.solsalio.chatclient;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Pantalla principal de parkour: muestra cada modo como una tarjeta seleccionable. */
public final class ParkourHubScreen extends Screen {
    /**
     * Stretched over the whole screen in render, then darkened by the fill drawn over it.
     */
    private static final ResourceLocation BACKGROUND = ResourceLocation.fromNamespaceAndPath(
            "arlightchatclient", "textures/loading/parkour_waiting_background.png");

    /**
     * Fixed for the life of the screen; selectedMode decides which card is highlighted.
     */
    private final ParkourHubState.MainData data;
    private final List<Card> cards = new ArrayList<>();

    public ParkourHubScreen(ParkourHubState.MainData data) {
        super(Component.literal("Modos de Parkour"));
        this.data = data;
    }

    @Override
    protected void init() {
        HudVisibilityController.acquire("parkour_hub_screen");
        rebuildCards();
    }

    private void rebuildCards() {
        // Cleared first so that calling init again rebuilds the grid instead of adding duplicate
        // cards.
        cards.clear();
        // Example: width 900 gives 3 columns and cardW = min(250, (900-56-24)/3 = 273) = 250, so
        // totalW = 774 and startX = 63. Width 400 gives 2 columns, cardW = (400-56-12)/2 = 166,
        // totalW = 344 and startX = 28, leaving the 56-pixel margin split evenly.
        int columns = width >= 850 ? 3 : 2;
        int gap = 12;
        int cardW = Math.min(250, (width - 56 - gap * (columns - 1)) / columns);
        int cardH = 98;
        int totalW = columns * cardW + (columns - 1) * gap;
        int startX = (width - totalW) / 2;
        int startY = 72;
        // Cards are placed row by row; with 3 columns, index 4 lands in column 1, row 1, at y = 72
        // + 110 = 182.
        for (int i = 0; i < data.modes().size(); i++) {
            int column = i % columns;
            int row = i / columns;
            cards.add(new Card(data.modes().get(i), startX + column * (cardW + gap), startY + row * (cardH + gap), cardW, cardH));
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        graphics.blit(BACKGROUND, 0, 0, 0f, 0f, width, height, width, height);
        graphics.fill(0, 0, width, height, 0xA9000000);
        graphics.fill(0, 0, width, 54, 0xE61B0B2A);
        // A 3-pixel strip along the bottom edge of the 54-pixel header band drawn just above.
        graphics.fill(0, 51, width, 54, 0xFF27E5E5);
        graphics.drawCenteredString(font, Component.literal("PARKOUR · ELIGE UN MODO"), width / 2, 18, 0xFFFFFFFF);
        graphics.drawCenteredString(font, Component.literal("Infinito es acceso directo, sin cola ni vidas"),
                width / 2, 34, 0xFFD7D7D7);

        for (Card card : cards) {
            drawCard(graphics, card, mouseX, mouseY);
        }
        // Empty once the status deadline has passed, which hides the panel; the panel is the text
        // width plus 30 pixels.
        String status = ParkourHubState.status();
        if (!status.isBlank()) {
            int statusWidth = font.width(status) + 30;
            graphics.fill(width / 2 - statusWidth / 2, height - 31,
                    width / 2 + statusWidth / 2, height - 10, 0xBA000000);
            graphics.drawCenteredString(font, Component.literal(status), width / 2, height - 25, 0xFFFFFFFF);
        }
        // Called last so that any widgets draw over the custom layers; the default background is
        // suppressed by the empty renderBackground.
        super.render(graphics, mouseX, mouseY, partialTicks);
    }

    private void drawCard(GuiGraphics g, Card card, int mouseX, int mouseY) {
        boolean hover = card.contains(mouseX, mouseY);
        boolean selected = card.mode.id().equals(data.selectedMode());
        // Selected wins over hover, so a hovered selected card keeps the selected colour.
        int bg = selected ? 0xC2405B7F : hover ? 0xB90806FF : 0xAD000000;
        int accent = colorFor(card.mode.id());
        g.fill(card.x, card.y, card.x + card.w, card.y + card.h, bg);
        g.fill(card.x, card.y, card.x + 5, card.y + card.h, accent);
        if (selected) g.fill(card.x, card.y, card.x + card.w, card.y + 3, accent);
        g.drawString(font, Component.literal(card.mode.name()), card.x + 15, card.y + 11, 0xFFFFFFFF, false);
        // The infinite mode shows a fixed label; every other mode shows current/maximum,
        // right-aligned 12 pixels inside the card edge.
        String badge = card.mode.id().equals("infinite") ? "ACCESO DIRECTO"
                : card.mode.current() + "/" + card.mode.maximum();
        g.drawString(font, Component.literal(badge), card.x + card.w - font.width(badge) - 12,
                card.y + 11, accent, false);
        // Width is card width minus 28, which covers the 15-pixel left inset plus a right margin;
        // text past two lines is dropped.
        drawWrapped(g, card.mode.description(), card.x + 15, card.y + 31, card.w - 28, 0xFFD7D7D7, 2);
        String best = "Tu récord: " + (card.mode.personalBest().isBlank() ? "—" : card.mode.personalBest());
        g.drawString(font, Component.literal(best), card.x + 15, card.y + card.h - 20, 0xFFAAAAAA, false);
        // The dark overlay is drawn last so it covers the text; mouseClicked also ignores these
        // cards.
        if (!card.mode.joinable()) {
            g.fill(card.x, card.y, card.x + card.w, card.y + card.h, 0x66000000);
            g.drawCenteredString(font, Component.literal("NO DISPONIBLE"), card.x + card.w / 2,
                    card.y + card.h / 2 - 4, 0xFFFF5555);
        }
    }

    /**
     * font.split breaks by pixel width; lines are 11 pixels apart and any beyond maxLines are
     * skipped.
     */
    private void drawWrapped(GuiGraphics g, String message, int x, int y, int maxWidth, int color, int maxLines) {
        int row = 0;
        for (var line : font.split(Component.literal(message), maxWidth)) {
            if (row >= maxLines) break;
            g.drawString(font, line, x, y + row * 11, color, false);
            row++;
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button selects; the first card containing the point and marked joinable
        // handles the click.
        if (button == 0) {
            for (Card card : cards) {
                if (card.contains(mouseX, mouseY) && card.mode.joinable()) {
                    Minecraft minecraft = Minecraft.getInstance();
                    // Without a connection no command is sent, but the screen still closes.
                    if (minecraft.getConnection() != null) {
                        minecraft.getConnection().sendCommand("parkour mode " + card.mode.id());
                    }
                    onClose();
                    return true;
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void onClose() {
        // Setting a null screen makes the game call removed on this screen, which releases the HUD
        // key.
        Minecraft.getInstance().setScreen(null);
    }

    @Override
    public void removed() {
        HudVisibilityController.release("parkour_hub_screen");
        super.removed();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Left empty because Screen.render calls renderBackground, which would otherwise paint over
     * the custom background drawn in render.
     */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
    }

    /**
     * Ids not listed fall through to the default accent colour.
     */
    private static int colorFor(String id) {
        return switch (id) {
            case "race" -> 0xFF65E6FF;
            case "infinite" -> 0xFF80D5FF;
            case "time_trial" -> 0xFF00D3FF;
            case "hardcore" -> 0xFFFF5555;
            case "elimination" -> 0xFFFFFF55;
            case "daily" -> 0xFFFFD35A;
            default -> 0xFFFF8BCB;
        };
    }

    /**
     * contains treats the right and bottom edges as outside, so a point on a card's far edge does
     * not count as inside.
     */
    private record Card(ParkourHubState.ModeInfo mode, int x, int y, int w, int h) {
        boolean contains(double px, double py) {
            return px >= x && px < x + w && py >= y && py < y + h;
        }
    }
}
