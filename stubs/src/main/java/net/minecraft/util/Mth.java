// Stand-in de Minecraft 1.21.1 (stubs/).
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static float sin(float value) {
        return (float) Math.sin(value);
    }
}
