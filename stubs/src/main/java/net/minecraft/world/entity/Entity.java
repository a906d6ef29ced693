// Stand-in de Minecraft 1.21.1 (stubs/): una entidad con UUID, posición e invisibilidad.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final UUID uuid;
    /**
     * Final here: nothing in this stub moves the entity, unlike Minecraft's setPos.
     */
    private final Vec3 position;
    private boolean invisible;

    protected Entity(UUID uuid, Vec3 position) {
        this.uuid = uuid;
        this.position = position;
    }

    public abstract Component getName();

    public UUID getUUID() {
        return uuid;
    }

    public Vec3 position() {
        return position;
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = position.x - x, dy = position.y - y, dz = position.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }
}
