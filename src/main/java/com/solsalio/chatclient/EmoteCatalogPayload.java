/*
 * Carries the server's emote catalog on arlightchat:emotes. Because the payload is a
 * variable-length list of five-field records, it uses a hand-written codec instead of
 * StreamCodec.composite. decode and encode must walk the fields in the same order: alias, glyph,
 * animated flag, group id, group name.
 */
package com.solsalio.chatclient;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.VarInt;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Catálogo de emotes: VarInt cantidad y, por emote, alias, glifo, animado (byte), id y nombre del grupo. */
public record EmoteCatalogPayload(List<EmoteDefinition> catalog) implements CustomPacketPayload {
    public static final Type<EmoteCatalogPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("arlightchat", "emotes"));

    public static final StreamCodec<ByteBuf, EmoteCatalogPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public EmoteCatalogPayload decode(ByteBuf buffer) {
            // The VarInt count comes first. A count of zero or less leaves the loop unrun and
            // yields an empty catalog.
            int count = VarInt.read(buffer);
            List<EmoteDefinition> catalog = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Java evaluates constructor arguments left to right, so these reads happen in
                // wire order. Reordering the arguments would shift every later field.
                catalog.add(new EmoteDefinition(ByteBufCodecs.STRING_UTF8.decode(buffer), ByteBufCodecs.STRING_UTF8.decode(buffer),
                        buffer.readBoolean(), ByteBufCodecs.STRING_UTF8.decode(buffer), ByteBufCodecs.STRING_UTF8.decode(buffer)));
            }
            // List.copyOf makes the decoded catalog unmodifiable.
            return new EmoteCatalogPayload(List.copyOf(catalog));
        }

        @Override
        public void encode(ByteBuf buffer, EmoteCatalogPayload payload) {
            VarInt.write(buffer, payload.catalog().size());
            for (EmoteDefinition emote : payload.catalog()) {
                ByteBufCodecs.STRING_UTF8.encode(buffer, emote.alias());
                ByteBufCodecs.STRING_UTF8.encode(buffer, emote.glyph());
                // The animated flag takes one byte, matching readBoolean in decode.
                buffer.writeBoolean(emote.animated());
                ByteBufCodecs.STRING_UTF8.encode(buffer, emote.groupId());
                ByteBufCodecs.STRING_UTF8.encode(buffer, emote.groupName());
            }
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
