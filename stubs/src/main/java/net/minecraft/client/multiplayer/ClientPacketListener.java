// Stand-in de Minecraft 1.21.1 (stubs/): la conexión al servidor; imprime lo que el mod envía.
package net.minecraft.client.multiplayer;

import headless.HeadlessClient;
import io.netty.buffer.Unpooled;

import java.util.Map;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketListener {
    private final Map<ResourceLocation, PayloadRegistrar.Registration<?>> payloads;

    public ClientPacketListener(Map<ResourceLocation, PayloadRegistrar.Registration<?>> payloads) {
        this.payloads = payloads;
    }

    public void sendCommand(String command) {
        HeadlessClient.show("sent command: " + command);
    }

    /**
     * Only custom-payload packets get past the cast. The payload is encoded into a throwaway
     * buffer, so a failing codec throws here, and it is then printed, never sent.
     */
    public void send(Packet<?> packet) {
        CustomPacketPayload payload = ((ServerboundCustomPayloadPacket) packet).payload();
        PayloadRegistrar.Registration<?> registration = payloads.get(payload.type().id());
        if (registration == null || !registration.toServer()) {
            throw new IllegalStateException("Payload sin registrar hacia el servidor: " + payload.type().id());
        }
        registration.encode(Unpooled.buffer(), payload);
        HeadlessClient.show("sent packet " + payload.type().id() + ": " + payload);
    }
}
