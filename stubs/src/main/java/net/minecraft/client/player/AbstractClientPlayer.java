// Stand-in de Minecraft 1.21.1 (stubs/): un jugador en el cliente, con la skin por defecto de su UUID.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(GameProfile profile, Vec3 position) {
        super(profile, position);
    }

    public PlayerSkin getSkin() {
        return DefaultPlayerSkin.get(getUUID());
    }
}
