// Stand-in de Minecraft 1.21.1 (stubs/): solo la opción que el mod usa.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
