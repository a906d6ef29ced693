/*
 * Carries an opaque byte array on the arlightparkour:hub channel. Encoding writes the array
 * unchanged, with no length prefix, so the payload has to be the whole packet body.
 */
package com.solsalio.chatclient;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ParkourHubPayload(byte[] data) implements CustomPacketPayload {
    public static final Type<ParkourHubPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("arlightparkour", "hub"));

    public static final StreamCodec<ByteBuf, ParkourHubPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public ParkourHubPayload decode(ByteBuf buffer) {
            // Decoding copies every remaining readable byte into a new array; an empty body gives
            // a zero-length array.
            byte[] bytes = new byte[buffer.readableBytes()];
            buffer.readBytes(bytes);
            return new ParkourHubPayload(bytes);
        }

        @Override
        public void encode(ByteBuf buffer, ParkourHubPayload payload) {
            buffer.writeBytes(payload.data());
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
