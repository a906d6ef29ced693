/*
 * Draws a permissions admin panel fed by `PermissionsPanelState`: a category column, a target list
 * switchable between groups and online player names, and the selected category's entries with
 * action buttons. Clicks change the selected indices, and the action buttons send a pipe-separated
 * `APPLY` command through a `PermissionsPanelPayload` packet. Pressing Enter in the search box
 * sends a `SEARCH` command. `render` and `mouseClicked` each compute the same layout numbers on
 * their own, so any position change must be made in both. The selected indices are not adjusted
 * when the state lists change; every read clamps them to the current list size.
 */
package com.solsalio.chatclient;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;

public final class PermissionsAdminScreen extends Screen {
    /**
     * Created in `init`, so `keyPressed` relies on `init` having run before it.
     */
    private EditBox search;
    /**
     * `scroll` is the index of the first visible target; the other three are selections into the
     * current category list, entry list and target list.
     */
    private int categoryIndex = 0, entryIndex = 0, targetIndex = 0, scroll = 0;
    /**
     * True shows rank groups; false shows online player names.
     */
    private boolean targetGroups = true;

    private static final int PINK = 0xFFFF70C9, PURPLE = 0xFF9A68FF, DARK = 0xF0120F1B, CARD = 0xE8241C32, MUTED = 0xFFB8AFC4;

    public PermissionsAdminScreen() {
        super(Component.literal("Solsalio Permissions"));
    }

    @Override
    protected void init() {
        // Placed in the header row, just left of the close button.
        search = new EditBox(font, width - 310, 24, 210, 20, Component.literal("Buscar jugador"));
        search.setHint(Component.literal("Jugador desconectado..."));
        addRenderableWidget(search);
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        g.fill(0, 0, width, height, 0xB0080710);
        int x = 18, y = 16, w = width - 36, h = height - 32;
        g.fill(x, y, x + w, y + h, DARK);
        g.fill(x, y, x + 5, y + h, PINK);
        g.drawString(font, "✦ SOLSALIO PERMISSIONS", x + 20, y + 12, 0xFFFFFFFF, true);
        g.drawString(font, "LuckPerms • panel administrativo", x + 20, y + 27, MUTED, false);
        // Its hit area in `mouseClicked` is the same box: x from width-90 to width-32, y from 22
        // to 46.
        button(g, width - 90, 22, 58, 24, "Cerrar", mx, my, false);

        int navX = x + 16, navY = y + 55, navW = 190;
        g.fill(navX, navY, navX + navW, y + h - 16, 0xA014101E);
        g.drawString(font, "CATEGORÍAS", navX + 12, navY + 10, PINK, true);
        List<PermissionsPanelState.Category> cats = PermissionsPanelState.categories();
        for (int i = 0; i < cats.size(); i++) {
            // Category cards are 35 px tall on a 42 px pitch; `mouseClicked` uses the same
            // figures.
            int yy = navY + 31 + i * 42;
            boolean sel = i == categoryIndex;
            g.fill(navX + 7, yy, navX + navW - 7, yy + 35, sel ? 0xCC5A326F : CARD);
            PermissionsPanelState.Category c = cats.get(i);
            g.drawString(font, c.icon() + "  " + c.name(), navX + 16, yy + 7, sel ? 0xFFFFFFFF : 0xFFE8DEED, true);
            g.drawString(font, trim(c.description(), 25), navX + 16, yy + 20, MUTED, false);
        }

        int bodyX = navX + navW + 14, bodyW = w - navW - 46;
        g.drawString(font, "DESTINO", bodyX, navY + 2, 0xFFFFFFFF, true);
        button(g, bodyX, navY + 17, 94, 24, "Rangos", mx, my, targetGroups);
        button(g, bodyX + 100, navY + 17, 104, 24, "Jugadores", mx, my, !targetGroups);
        int listY = navY + 50, targetW = 205;
        g.fill(bodyX, listY, bodyX + targetW, y + h - 16, 0x9914101E);
        List<String> targets = targets();
        // At most ten target rows are drawn, starting at `scroll`.
        for (int i = 0; i < Math.min(10, targets.size()); i++) {
            int idx = i + scroll;
            if (idx >= targets.size()) break;
            int yy = listY + 8 + i * 25;
            boolean sel = idx == targetIndex;
            g.fill(bodyX + 6, yy, bodyX + targetW - 6, yy + 21, sel ? 0xCC623D77 : 0x55382A45);
            g.drawString(font, (targetGroups ? "◆ " : "● ") + trim(targets.get(idx), 22), bodyX + 13, yy + 6, sel ? 0xFFFFFFFF : MUTED, false);
        }
        if (!targetGroups) g.drawString(font, "Busca usuarios fuera de línea arriba", bodyX + 8, y + h - 30, MUTED, false);

        // With the target list 205 px wide plus a 14 px gap, this equals `bodyX + 219`, the
        // constant used in `mouseClicked`.
        int detailX = bodyX + targetW + 14, detailW = bodyW - targetW - 14;
        g.fill(detailX, listY, detailX + detailW, y + h - 16, 0x9914101E);
        if (!cats.isEmpty()) {
            // Clamped because the category list can shrink while the index stays the same.
            PermissionsPanelState.Category cat = cats.get(Math.min(categoryIndex, cats.size() - 1));
            g.drawString(font, cat.icon() + "  " + cat.name(), detailX + 14, listY + 12, PINK, true);
            g.drawString(font, trim(cat.description(), 48), detailX + 14, listY + 28, MUTED, false);
            for (int i = 0; i < cat.entries().size(); i++) {
                int yy = listY + 50 + i * 48;
                // Entries stop once a card would cross 25 px above the panel bottom. At height 300
                // the limit is 259, the first card ends at 213 and the second would end at 261, so
                // only one entry is shown.
                if (yy + 42 > y + h - 25) break;
                PermissionsPanelState.Entry e = cat.entries().get(i);
                boolean sel = i == entryIndex;
                g.fill(detailX + 10, yy, detailX + detailW - 10, yy + 40, sel ? 0xCC4A315D : CARD);
                g.drawString(font, e.name(), detailX + 20, yy + 7, 0xFFFFFFFF, true);
                g.drawString(font, trim(e.node(), 38), detailX + 20, yy + 20, PURPLE, false);
                g.drawString(font, trim(e.description(), 42), detailX + 20, yy + 30, MUTED, false);
            }
            // The action row sits 54 px above the window bottom; `mouseClicked` uses the same
            // offset.
            int by = y + h - 54;
            button(g, detailX + 10, by, 74, 26, "Permitir", mx, my, false);
            button(g, detailX + 90, by, 62, 26, "Negar", mx, my, false);
            button(g, detailX + 158, by, 70, 26, "30 días", mx, my, false);
            button(g, detailX + 234, by, 58, 26, "Limpiar", mx, my, false);
        }

        // A non-empty toast shows as a banner at the top, red when it marks an error and green
        // otherwise.
        String toast = PermissionsPanelState.toast();
        if (!toast.isEmpty()) {
            int tw = font.width(toast) + 24;
            g.fill(width / 2 - tw / 2, 5, width / 2 + tw / 2, 21, PermissionsPanelState.toastError() ? 0xDD8C2536 : 0xDD286A45);
            g.drawCenteredString(font, toast, width / 2, 9, 0xFFFFFFFF);
        }
        super.render(g, mx, my, pt);
    }

    private List<String> targets() {
        // In player mode only the names are kept, so the target sent is a player name.
        return targetGroups ? PermissionsPanelState.groups() : PermissionsPanelState.players().stream().map(PermissionsPanelState.OnlinePlayer::name).toList();
    }

    private void button(GuiGraphics g, int x, int y, int w, int h, String t, int mx, int my, boolean active) {
        boolean over = mx >= x && mx < x + w && my >= y && my < y + h;
        // The active state takes priority over hover, so a selected tab keeps its colour under the
        // mouse.
        g.fill(x, y, x + w, y + h, active ? 0xDD7A3E91 : over ? 0xCC5F3A70 : 0xAA30243B);
        g.drawCenteredString(font, t, x + w / 2, y + (h - 8) / 2, 0xFFFFFFFF);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        int x = 18, y = 16, w = width - 36, h = height - 32;
        if (mx >= width - 90 && mx < width - 32 && my >= 22 && my < 46) { onClose(); return true; }
        int navX = x + 16, navY = y + 55, navW = 190;
        for (int i = 0; i < PermissionsPanelState.categories().size(); i++) {
            int yy = navY + 31 + i * 42;
            // Changing category resets the entry selection, since the old index belongs to a
            // different entry list.
            if (hit(mx, my, navX + 7, yy, navW - 14, 35)) { categoryIndex = i; entryIndex = 0; return true; }
        }
        int bodyX = navX + navW + 14;
        // Switching between groups and players resets the target index to the top of the new list.
        if (hit(mx, my, bodyX, navY + 17, 94, 24)) { targetGroups = true; targetIndex = 0; return true; }
        if (hit(mx, my, bodyX + 100, navY + 17, 104, 24)) { targetGroups = false; targetIndex = 0; return true; }
        int listY = navY + 50; List<String> ts = targets();
        for (int i = 0; i < Math.min(10, ts.size()); i++) {
            // Row hits are checked for the visible slots only, and the selection stores the index
            // offset by `scroll`.
            if (hit(mx, my, bodyX + 6, listY + 8 + i * 25, 193, 21)) { targetIndex = i + scroll; return true; }
        }
        int detailX = bodyX + 219;
        List<PermissionsPanelState.Category> cats = PermissionsPanelState.categories();
        if (!cats.isEmpty()) {
            PermissionsPanelState.Category cat = cats.get(Math.min(categoryIndex, cats.size() - 1));
            int by = y + h - 54;
            // A seconds value of 0 is sent for a permanent grant; Deny uses the same form with
            // `value` set to false.
            if (hit(mx, my, detailX + 10, by, 74, 26)) { apply("SET", true, 0L); return true; }
            if (hit(mx, my, detailX + 90, by, 62, 26)) { apply("SET", false, 0L); return true; }
            // 30 days x 86,400 s = 2,592,000 seconds.
            if (hit(mx, my, detailX + 158, by, 70, 26)) { apply("SET", true, 30L * 86_400L); return true; }
            if (hit(mx, my, detailX + 234, by, 58, 26)) { apply("CLEAR", true, 0L); return true; }
            for (int i = 0; i < cat.entries().size(); i++) {
                if (listY + 50 + i * 48 + 42 > y + h - 25) break;
                if (hit(mx, my, detailX + 10, listY + 50 + i * 48, width - detailX - 38, 40)) { entryIndex = i; return true; }
            }
        }
        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        // Key 257 is the GLFW code for Enter; an empty or whitespace-only search is not sent.
        if (key == 257 && search.isFocused() && !search.getValue().isBlank()) {
            send("SEARCH|" + PermissionsPanelState.enc(search.getValue()));
            return true;
        }
        return super.keyPressed(key, scan, mods);
    }

    private void apply(String op, boolean value, long seconds) {
        List<PermissionsPanelState.Category> cats = PermissionsPanelState.categories();
        List<String> ts = targets();
        // Does nothing while there is no category or target to apply to.
        if (cats.isEmpty() || ts.isEmpty()) return;
        PermissionsPanelState.Category cat = cats.get(Math.min(categoryIndex, cats.size() - 1));
        if (cat.entries().isEmpty()) return;
        PermissionsPanelState.Entry e = cat.entries().get(Math.min(entryIndex, cat.entries().size() - 1));
        String target = ts.get(Math.min(targetIndex, ts.size() - 1));
        // The message is `APPLY|kind|target|node|op|value|seconds`, with kind, target and node
        // passed through `enc` and the other fields sent as plain text.
        send("APPLY|" + PermissionsPanelState.enc(targetGroups ? "group" : "user") + "|" + PermissionsPanelState.enc(target) + "|" + PermissionsPanelState.enc(e.node()) + "|" + op + "|" + value + "|" + seconds);
    }

    private static void send(String s) {
        Minecraft mc = Minecraft.getInstance();
        // Without a server connection the command is dropped.
        if (mc.getConnection() != null) mc.getConnection().send(new ServerboundCustomPayloadPacket(new PermissionsPanelPayload(s)));
    }

    private static boolean hit(double mx, double my, int x, int y, int w, int h) { return mx >= x && mx < x + w && my >= y && my < y + h; }
    /**
     * The result is at most n characters counting the ellipsis, so "abcdef" with n = 4 becomes
     * "abc…".
     */
    private static String trim(String s, int n) { return s.length() <= n ? s : s.substring(0, Math.max(0, n - 1)) + "…"; }

    @Override public boolean isPauseScreen() { return false; }
    @Override public void renderBackground(GuiGraphics g, int mouseX, int mouseY,
                                           float partialTick) { }
}
