/*
 * Carries one lobby message as an opaque byte array: the codec copies every remaining readable
 * byte on decode and writes the array back unchanged on encode, leaving all parsing to
 * BingoLobbyState.accept.
 */
package com.solsalio.chatclient;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record BingoLobbyPayload(byte[] data) implements CustomPacketPayload {
    public static final Type<BingoLobbyPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("arlightbingo", "lobby"));
    public static final StreamCodec<ByteBuf, BingoLobbyPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public BingoLobbyPayload decode(ByteBuf buffer) {
            // There is no length prefix, so the payload takes the whole rest of the buffer.
            byte[] bytes = new byte[buffer.readableBytes()];
            buffer.readBytes(bytes);
            return new BingoLobbyPayload(bytes);
        }

        @Override
        public void encode(ByteBuf buffer, BingoLobbyPayload payload) {
            buffer.writeBytes(payload.data());
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
