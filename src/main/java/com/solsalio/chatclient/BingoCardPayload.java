/*
 * Record carrying one command string on the arlightbingo:card channel. Its codec composes a single
 * STRING_UTF8 field, so the wire form is just that length-prefixed UTF-8 text.
 */
package com.solsalio.chatclient;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record BingoCardPayload(String command) implements CustomPacketPayload {
    /**
     * The channel id must equal the one the server sends on for this payload to be matched.
     */
    public static final Type<BingoCardPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("arlightbingo", "card"));
    public static final StreamCodec<ByteBuf, BingoCardPayload> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.STRING_UTF8, BingoCardPayload::command, BingoCardPayload::new);
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
