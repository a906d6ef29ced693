// Stand-in de Minecraft 1.21.1 (stubs/).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
