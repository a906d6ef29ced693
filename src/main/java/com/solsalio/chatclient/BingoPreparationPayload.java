/*
 * Carries a single UTF-8 command string on the arlightbingo:preparation channel. The codec writes
 * and reads only that string, and type() returns the shared TYPE so the payload can be matched to
 * its registered handler.
 */
package com.solsalio.chatclient;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record BingoPreparationPayload(String command) implements CustomPacketPayload {
    public static final Type<BingoPreparationPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("arlightbingo", "preparation")
    );

    public static final StreamCodec<ByteBuf, BingoPreparationPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,
            BingoPreparationPayload::command,
            BingoPreparationPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
