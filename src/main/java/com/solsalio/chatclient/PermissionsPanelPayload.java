/*
 * Record carrying one command string on the arlightpermissions:panel channel, used in both
 * directions. STREAM_CODEC composes a single STRING_UTF8 field, so each packet is just that
 * length-prefixed UTF-8 text.
 */
package com.solsalio.chatclient;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PermissionsPanelPayload(String command) implements CustomPacketPayload {
    public static final Type<PermissionsPanelPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("arlightpermissions", "panel")
    );

    /**
     * A single-field composite: command() is encoded on write, and the record constructor rebuilds
     * the payload on read.
     */
    public static final StreamCodec<ByteBuf, PermissionsPanelPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,
            PermissionsPanelPayload::command,
            PermissionsPanelPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
