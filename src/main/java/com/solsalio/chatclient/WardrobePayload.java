/*
 * Carries one UTF-8 command string as a custom packet on the `arlightcosmetics:wardrobe` channel.
 * `STREAM_CODEC` writes and reads only that string, and `type()` returns `TYPE`, which the network
 * layer uses to match the packet to this codec.
 */
package com.solsalio.chatclient;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record WardrobePayload(String command) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<WardrobePayload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("arlightcosmetics", "wardrobe"));
    public static final StreamCodec<ByteBuf, WardrobePayload> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.STRING_UTF8, WardrobePayload::command, WardrobePayload::new);
    @Override public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
}
