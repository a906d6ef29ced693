/*
 * Wraps one command string as a custom network payload on the arlightcosmetics:sync channel, and
 * the codec reads and writes it as UTF-8.
 */
package com.solsalio.chatclient;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record CosmeticsSyncPayload(String command) implements CustomPacketPayload {
    public static final Type<CosmeticsSyncPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("arlightcosmetics", "sync"));

    /**
     * composite pairs the accessor, used when encoding, with the constructor, used when decoding,
     * so the string is the only field sent.
     */
    public static final StreamCodec<ByteBuf, CosmeticsSyncPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8,
                    CosmeticsSyncPayload::command,
                    CosmeticsSyncPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
