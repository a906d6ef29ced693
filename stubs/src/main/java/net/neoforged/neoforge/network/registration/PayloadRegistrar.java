// Stand-in de NeoForge 21.1 (stubs/): guarda el códec y el manejador de cada tipo registrado.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;

import java.util.Map;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private final Map<ResourceLocation, Registration<?>> registered;

    public PayloadRegistrar(Map<ResourceLocation, Registration<?>> registered) {
        this.registered = registered;
    }

    /**
     * Returns this same registrar with no flag set, so payloads added after it are not marked
     * optional. NeoForge instead returns a separate registrar whose payloads are optional.
     */
    public PayloadRegistrar optional() {
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(
            CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, new Registration<>(codec, handler, false));
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(
            CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, new Registration<>(codec, handler, true));
    }

    private PayloadRegistrar add(CustomPacketPayload.Type<?> type, Registration<?> registration) {
        if (registered.putIfAbsent(type.id(), registration) != null) {
            throw new IllegalArgumentException("Payload registrado dos veces: " + type.id());
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super ByteBuf, T> codec,
                                                              IPayloadHandler<T> handler, boolean toServer) {
        public T decode(ByteBuf buffer) {
            return codec.decode(buffer);
        }

        public void encode(ByteBuf buffer, CustomPacketPayload payload) {
            codec.encode(buffer, (T) payload);
        }

        public void handle(CustomPacketPayload payload, IPayloadContext context) {
            handler.handle((T) payload, context);
        }
    }
}
