// Stand-in de Minecraft 1.21.1 (stubs/): texto como longitud VarInt y bytes UTF-8, como lo escribe el juego.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.network.VarInt;

public interface ByteBufCodecs {
    /**
     * Enforces no length limit, unlike Minecraft's STRING_UTF8, which caps strings at 32767
     * characters.
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override
        public String decode(ByteBuf buffer) {
            int length = VarInt.read(buffer);
            String value = buffer.toString(buffer.readerIndex(), length, StandardCharsets.UTF_8);
            buffer.skipBytes(length);
            return value;
        }

        @Override
        public void encode(ByteBuf buffer, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            VarInt.write(buffer, bytes.length);
            buffer.writeBytes(bytes);
        }
    };
}
