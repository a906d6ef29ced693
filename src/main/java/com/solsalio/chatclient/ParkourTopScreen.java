/*
 * Shows a leaderboard from a `TopData` record. The first three entries form a podium with 3D skin
 * widgets built in `init`, while `render` draws their names and scores beneath them and lists
 * entries four to ten as striped rows. `init` and `render` compute the same spacing and the same
 * order (first centre, second left, third right) independently, so their numbers must change
 * together or labels drift off their skins. A HUD hold is taken in `init` and released in
 * `removed`.
 */
package com.solsalio.chatclient;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.PlayerSkinWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class ParkourTopScreen extends Screen {
    private static final ResourceLocation BACKGROUND = ResourceLocation.fromNamespaceAndPath("arlightchatclient", "textures/loading/parkour_waiting_background.png");
    private final ParkourHubState.TopData data;
    private final List<PlayerSkinWidget> skinWidgets = new ArrayList<>();
    public ParkourTopScreen(ParkourHubState.TopData data) { super(Component.literal(data.title())); this.data = data; }
    @Override protected void init() {
        // The list is cleared because `init` runs again when the window is resized, and stale
        // widgets from the previous layout must not remain in it.
        HudVisibilityController.acquire("parkour_top_screen"); skinWidgets.clear();
        // Spacing follows a fifth of the width but stays within 115..185, so width 800 gives 160.
        // `centerY` is the shared bottom edge of the skin boxes, capped at 190.
        int spacing = Math.min(185, Math.max(115, width / 5)); int centerY = Math.min(190, height / 2 + 15);
        for (int i = 0; i < Math.min(3, data.entries().size()); i++) {
            ParkourHubState.TopEntry entry = data.entries().get(i);
            // Subtracting 42 centres the 84 px wide widget on its column; with width 800, the
            // second place gets x = 400 - 160 - 42 = 198.
            int x = width / 2 + (i == 0 ? 0 : (i == 1 ? -spacing : spacing)) - 42;
            Supplier<PlayerSkin> skin = ParkourSkinResolver.supplier(entry.uuid(), entry.name());
            // El primer puesto se muestra más alto que los otros dos.
            PlayerSkinWidget widget = new PlayerSkinWidget(84, i == 0 ? 128 : 112, Minecraft.getInstance().getEntityModels(), skin);
            // Each widget's top is its bottom edge minus its own height, so the taller first-place
            // figure and the other two stand on the same baseline.
            widget.setPosition(x, centerY - (i == 0 ? 128 : 112));
            skinWidgets.add(addRenderableWidget(widget));
        }
    }
    @Override public void renderBackground(GuiGraphics g,int mouseX,int mouseY,float pt) { }
    @Override public boolean isPauseScreen() { return false; }
    @Override public void render(GuiGraphics g, int mouseX, int mouseY,
                                 float partial) {
        g.blit(BACKGROUND, 0, 0, 0.0F, 0.0F, width, height, width, height); g.fill(0, 0, width, height, 0xA6000000);
        // A 55 px header band whose last 3 px are overdrawn with the accent colour as a stripe.
        g.fill(0, 0, width, 55, 0x9D07F033); g.fill(0, 52, width, 55, 0xFF65E6FF);
        g.drawCenteredString(font, Component.literal(data.title().toUpperCase()), width / 2, 20, 0xFFFFFFFF); int spacing = Math.min(185,
                Math.max(115, width / 5));

        // Los nombres del podio se dibujan debajo del espacio reservado para la skin.
        int labelY = Math.min(203, height / 2 + 28);
        for (int i = 0; i < Math.min(3, data.entries().size()); i++) {
            ParkourHubState.TopEntry entry = data.entries().get(i);
            // No -42 offset here, because `drawCenteredString` centres text on x itself.
            int x = width / 2 + (i == 0 ? 0 : (i == 1 ? -spacing : spacing));
            // Gold, silver and bronze tints for places one, two and three.
            int color = i == 0 ? 0xFFFFD35A : i == 1 ? 0xFFD6D8E2 : 0xFFD68A57;
            g.drawCenteredString(font, Component.literal(entry.place() + ".º " + entry.name()), x, labelY, color);
            g.drawCenteredString(font, Component.literal(entry.formatted()), x, labelY + 14, 0xFFFFFFFF);
        }

        // Todo el listado debajo del podio también queda fuera de la caja reservada para la skin.
        int listY = Math.max(labelY + 42, height / 2 + 60); int row = 0;
        for (int i = 3; i < data.entries().size() && row < 7; i++, row++) { ParkourHubState.TopEntry entry = data.entries().get(i);
            int x = width / 2 - 230, y = listY + row * 20; g.fill(x, y, x + 460, y + 17, row % 2 == 0 ? 0xB2000000 : 0xA9000000);
            g.drawString(font, Component.literal(entry.place() + ". " + entry.name()), x + 10, y + 5, 0xFFFFFFFF, false);
            // The score is right-aligned by subtracting its rendered width from the row's right
            // inner edge.
            g.drawString(font, Component.literal(entry.formatted()), x + 450 - font.width(entry.formatted()), y + 5, 0xFFAAAAAA, false); }
        super.render(g, mouseX, mouseY, partial);
    }
    @Override public void removed() { HudVisibilityController.release("parkour_top_screen"); super.removed(); }
}
