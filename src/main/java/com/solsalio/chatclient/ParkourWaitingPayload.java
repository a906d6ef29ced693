/*
 * Record wrapping one command string for arlightparkour:waiting. The codec composes a single
 * STRING_UTF8 field, so encoding writes and decoding reads only that length-prefixed UTF-8 string.
 */
package com.solsalio.chatclient;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ParkourWaitingPayload(String command) implements CustomPacketPayload {
    /**
     * This id must be the one the server sends on for packets to be matched to this record.
     */
    public static final Type<ParkourWaitingPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("arlightparkour", "waiting"));
    public static final StreamCodec<ByteBuf, ParkourWaitingPayload> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.STRING_UTF8, ParkourWaitingPayload::command, ParkourWaitingPayload::new);
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
