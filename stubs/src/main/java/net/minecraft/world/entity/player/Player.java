// Stand-in de Minecraft 1.21.1 (stubs/): un jugador y su perfil.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;

    protected Player(GameProfile profile, Vec3 position) {
        super(profile.getId(), position);
        this.profile = profile;
    }

    @Override
    public Component getName() {
        return Component.literal(profile.getName());
    }
}
