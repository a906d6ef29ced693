// Stand-in de Minecraft 1.21.1 (stubs/): el mundo del cliente y sus jugadores.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final List<AbstractClientPlayer> players = new ArrayList<>();

    public ClientLevel(ResourceKey<Level> dimension, BlockPos spawn) {
        super(dimension, spawn);
    }

    public List<AbstractClientPlayer> players() {
        return players;
    }
}
