// Stand-in de Minecraft 1.21.1 (stubs/): solo la ranura que el mod toca.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    CHEST
}
