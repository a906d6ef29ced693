// Stand-in de Minecraft 1.21.1 (stubs/): enteros de longitud variable, 7 bits por byte, como los escribe el juego.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class VarInt {
    private static final int MAX_BYTES = 5;

    public static int read(ByteBuf buffer) {
        int value = 0;
        for (int index = 0; index < MAX_BYTES; index++) {
            byte current = buffer.readByte();
            value |= (current & 0x7F) << (index * 7);
            if ((current & 0x80) == 0) return value;
        }
        throw new IllegalArgumentException("VarInt demasiado largo");
    }

    public static ByteBuf write(ByteBuf buffer, int value) {
        while ((value & ~0x7F) != 0) {
            buffer.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return buffer.writeByte(value);
    }
}
