// Stand-in de Minecraft 1.21.1 (stubs/): el jugador local y su conexión.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection;

    public LocalPlayer(GameProfile profile, Vec3 position, ClientPacketListener connection) {
        super(profile, position);
        this.connection = connection;
    }
}
