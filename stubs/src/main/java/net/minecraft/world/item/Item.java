// Stand-in de Minecraft 1.21.1 (stubs/): un objeto, por su id.
package net.minecraft.world.item;

public class Item {
    private final String id;

    public Item(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
