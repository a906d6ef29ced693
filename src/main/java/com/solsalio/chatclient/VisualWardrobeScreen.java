/*
 * Draws a full-screen list of the entries in WardrobeState, one card per row, with a check mark on
 * the worn ones, and turns a click on a row into an EQUIP or UNEQUIP command sent to the server as
 * a WardrobePayload. While it is open, the HUD is hidden through HudVisibilityController under one
 * fixed key, which init takes and removed gives back. render and mouseClicked use the same row
 * layout and the same rowDrawn test, so only drawn rows can be clicked. Entries and the equipped
 * map are read again on every frame and click, so updates show without reopening the screen.
 */
package com.solsalio.chatclient;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;

/** Guardarropa: lista los cosméticos de {@link WardrobeState}; un clic equipa o, si ya lo está, desequipa. */
public final class VisualWardrobeScreen extends Screen {
    private static final int PINK = 0xFFFF70C9, DARK = 0xF0120F1B, CARD = 0xE8241C32, MUTED = 0xFFB8AFC4;
    /**
     * Rows start 52 px from the top and step by 34 px; each card fills 30 px of its row, which
     * leaves a 4 px gap.
     */
    private static final int ROW_Y = 52, ROW_H = 34;

    public VisualWardrobeScreen() {
        super(Component.literal("Guardarropa"));
    }

    @Override
    protected void init() {
        // The key must match the one in removed, or hideGui stays on after the screen closes.
        HudVisibilityController.acquire("visual_wardrobe_screen");
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        int x = panelX(), w = width - 2 * x;
        g.fill(0, 0, width, height, 0xB0080710);
        g.fill(x, 16, x + w, height - 16, DARK);
        g.fill(x, 16, x + 5, height - 16, PINK);
        g.drawString(font, "✦ GUARDARROPA", x + 20, 28, 0xFFFFFFFF, true);
        List<WardrobeState.Entry> entries = WardrobeState.entries();
        for (int i = 0; i < entries.size(); i++) {
            int y = ROW_Y + i * ROW_H;
            // rowDrawn only gets stricter as i grows, so once one row does not fit, none of the
            // later ones do either.
            if (!rowDrawn(i)) break;
            WardrobeState.Entry e = entries.get(i);
            boolean worn = equipped(e);
            g.fill(x + 14, y, x + w - 14, y + ROW_H - 4, worn ? 0xCC5A326F : CARD);
            g.drawString(font, (worn ? "✔ " : "") + e.name(), x + 24, y + 5, 0xFFFFFFFF, true);
            String tag = e.slot() + " · " + e.rarity();
            // The tag is right-aligned 24 px inside the panel edge by subtracting its measured
            // width.
            g.drawString(font, tag, x + w - 24 - font.width(tag), y + 5, PINK, false);
            g.drawString(font, e.description(), x + 24, y + 17, MUTED, false);
        }
        g.drawCenteredString(font, "ESC para cerrar", width / 2, height - 30, MUTED);
        super.render(g, mx, my, pt);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        List<WardrobeState.Entry> entries = WardrobeState.entries();
        // The row is found from y alone: y 60 gives floor(8 / 34) = 0, the first row, and y 95
        // gives floor(43 / 34) = 1. The 4 px gap below a card still counts as part of that row.
        int i = (int) Math.floor((my - ROW_Y) / ROW_H);
        // The x bounds match the card span, because w = width - 2 * panelX.
        if (mx >= panelX() + 14 && mx < width - panelX() - 14 && my >= ROW_Y && i < entries.size() && rowDrawn(i)) {
            WardrobeState.Entry e = entries.get(i);
            // A worn entry is taken off by its slot; any other entry is put on by its id, encoded
            // with WardrobeState.enc.
            send(equipped(e) ? "UNEQUIP|" + e.slot() : "EQUIP|" + WardrobeState.enc(e.id()));
            return true;
        }
        return super.mouseClicked(mx, my, button);
    }

    /** Las filas que no caben sobre el pie no se dibujan ni se pueden pulsar. */
    private boolean rowDrawn(int i) {
        // With height 240, the limit is 216: row 3 ends at 52 + 4 * 34 = 188 and fits, while row 4
        // ends at 222 and does not.
        return ROW_Y + (i + 1) * ROW_H <= height - 24;
    }

    private int panelX() {
        // The panel is at most 520 px wide: width 854 gives x = 167, while width 400 gives -60, so
        // the 18 px minimum margin applies.
        return Math.max(18, (width - 520) / 2);
    }

    private static boolean equipped(WardrobeState.Entry e) {
        // If the slot has nothing equipped, the lookup finds no matching id and the row is not
        // marked.
        return e.id().equals(WardrobeState.equipped().get(e.slot()));
    }

    private static void send(String s) {
        Minecraft mc = Minecraft.getInstance();
        // With no connection, the command is dropped.
        if (mc.getConnection() != null) mc.getConnection().send(new ServerboundCustomPayloadPacket(new WardrobePayload(s)));
    }

    @Override
    public void removed() {
        // Releasing the key here puts back the hideGui value that was saved when the first key was
        // taken.
        HudVisibilityController.release("visual_wardrobe_screen");
        super.removed();
    }

    @Override public boolean isPauseScreen() { return false; }
    /**
     * The default background is skipped; render paints its own translucent backdrop.
     */
    @Override public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) { }
}
