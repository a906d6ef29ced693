// Stand-in de Minecraft 1.21.1 (stubs/).
package net.minecraft.resources;

/**
 * Location only; Minecraft's key also names its registry.
 */
public record ResourceKey<T>(ResourceLocation location) {
}
