// Stand-in de Minecraft 1.21.1 (stubs/): una pila de un objeto.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean is(Item other) {
        return item == other;
    }

    @Override
    public String toString() {
        return item.toString();
    }
}
