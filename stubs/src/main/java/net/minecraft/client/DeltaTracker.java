// Stand-in de Minecraft 1.21.1 (stubs/): la fracción de tick de cada fotograma.
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
