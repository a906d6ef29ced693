/*
 * Wraps one command string as a custom packet on the arlightscoreboard:visual channel.
 */
package com.solsalio.chatclient;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record VisualScoreboardPayload(String command) implements CustomPacketPayload {
    public static final Type<VisualScoreboardPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("arlightscoreboard", "visual"));
    /**
     * Only the command is encoded, as a length-prefixed UTF-8 string, and decoding rebuilds the
     * record through its constructor.
     */
    public static final StreamCodec<ByteBuf, VisualScoreboardPayload> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.STRING_UTF8, VisualScoreboardPayload::command, VisualScoreboardPayload::new);
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
