// Stand-in de Minecraft 1.21.1 (stubs/): una línea ya partida por Font.split.
package net.minecraft.util;

public interface FormattedCharSequence {
    String text();
}
