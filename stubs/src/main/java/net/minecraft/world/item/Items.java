// Stand-in de Minecraft 1.21.1 (stubs/): los objetos que el mod y el host usan.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item("air");
    public static final Item ELYTRA = new Item("elytra");

    private Items() {
    }
}
