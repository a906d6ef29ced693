// Stand-in de Minecraft 1.21.1 (stubs/): una dimensión y su punto de aparición.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;

public abstract class Level {
    private final ResourceKey<Level> dimension;
    private final BlockPos spawn;

    protected Level(ResourceKey<Level> dimension, BlockPos spawn) {
        this.dimension = dimension;
        this.spawn = spawn;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public BlockPos getSharedSpawnPos() {
        return spawn;
    }
}
