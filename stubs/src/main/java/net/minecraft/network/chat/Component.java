// Stand-in de Minecraft 1.21.1 (stubs/): un texto sin estilos.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }
}
