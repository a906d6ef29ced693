/*
 * Carries an opaque byte array on the arlightparkour:obby channel. The codec takes every readable
 * byte on decode and writes them back unchanged on encode, with no length prefix, so the payload
 * must fill the whole packet.
 */
package com.solsalio.chatclient;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ParkourObbyPayload(byte[] data) implements CustomPacketPayload {
    public static final Type<ParkourObbyPayload> TYPE=
            new Type<>(ResourceLocation.fromNamespaceAndPath("arlightparkour","obby"));
    public static final StreamCodec<ByteBuf,ParkourObbyPayload> STREAM_CODEC=new StreamCodec<>(){
        // Copies all remaining bytes into a new array.
        @Override public ParkourObbyPayload decode(ByteBuf buffer){byte[] value=new byte[buffer.readableBytes()];buffer.readBytes(value);return new ParkourObbyPayload(value);}
        @Override public void encode(ByteBuf buffer,ParkourObbyPayload payload){buffer.writeBytes(payload.data());}
    };
    @Override public Type<? extends CustomPacketPayload> type(){return TYPE;}
}
