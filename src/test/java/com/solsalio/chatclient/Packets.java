/*
 * Builds the byte payloads that the binary-channel tests send, writing each argument with
 * DataOutputStream according to its boxed type.
 */
package com.solsalio.chatclient;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/** Escribe payloads binarios como los del servidor: int, long, double, float, boolean o UTF según el tipo. */
final class Packets {
    private Packets() {
    }

    static byte[] data(Object... fields) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            for (Object field : fields) {
                // Anything that is not Integer, Long, Double, Float or Boolean is cast to String,
                // so any other type throws ClassCastException. Strings get writeUTF's two-byte
                // length prefix.
                if (field instanceof Integer value) out.writeInt(value);
                else if (field instanceof Long value) out.writeLong(value);
                else if (field instanceof Double value) out.writeDouble(value);
                else if (field instanceof Float value) out.writeFloat(value);
                else if (field instanceof Boolean value) out.writeBoolean(value);
                else out.writeUTF((String) field);
            }
        } catch (IOException e) {
            // writeUTF throws an IOException subclass when a string encodes to more than 65535
            // bytes; that exception is rethrown unchecked.
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
