/*
 * Record carrying one command string on the arlightbingo:waiting channel. STREAM_CODEC composes a
 * single STRING_UTF8 field, so nothing but that length-prefixed text crosses the wire.
 */
package com.solsalio.chatclient;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record BingoWaitingPayload(String command) implements CustomPacketPayload {
    /**
     * Namespace and path must match what the server sends for the payload to be matched.
     */
    public static final Type<BingoWaitingPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("arlightbingo", "waiting"));
    public static final StreamCodec<ByteBuf, BingoWaitingPayload> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.STRING_UTF8, BingoWaitingPayload::command, BingoWaitingPayload::new);
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
