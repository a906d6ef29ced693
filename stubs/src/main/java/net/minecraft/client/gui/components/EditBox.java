// Stand-in de Minecraft 1.21.1 (stubs/): caja de texto que toma el foco con un clic y guarda lo escrito.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private static final int KEY_BACKSPACE = 259;
    private final Font font;
    private String value = "";
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height);
        this.font = font;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean charTyped(char character, int modifiers) {
        // Accepts every character with no focus, length or allowed-character check; Minecraft's
        // EditBox ignores input when unfocused and caps it at 32 characters by default.
        value += character;
        return true;
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (key != KEY_BACKSPACE || value.isEmpty()) return false;
        value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        String shown = value.isEmpty() && hint != null ? hint.getString() : value;
        if (!shown.isEmpty()) graphics.drawString(font, shown, x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
    }
}
