/*
 * Appends header fields to an in-memory buffer in the order the write methods are called, using
 * DataOutputStream so multi-byte values go out big-endian. toString renders every byte written so
 * far as lowercase hex. Nothing reorders or pads fields, so callers must call the writers in
 * protocol order.
 */
package app.codec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes a protocol header field by field (big-endian); toString gives its bytes as hex.
 */
public class BinaryWriter {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    public void writeVersion(byte version) {
        write(() -> out.writeByte(version));
    }

    public void writeCommand(int command) {
        write(() -> out.writeInt(command));
    }

    public void writeType(byte type) {
        write(() -> out.writeByte(type));
    }

    public void writeFlags(short flags) {
        write(() -> out.writeShort(flags));
    }

    /**
     * Writes 8 bytes, as writeLeastBits does; whichever of the two is called first lands first in
     * the buffer.
     */
    public void writeMostBits(long bits) {
        write(() -> out.writeLong(bits));
    }

    public void writeLeastBits(long bits) {
        write(() -> out.writeLong(bits));
    }

    public void writeId(int id) {
        write(() -> out.writeInt(id));
    }

    @Override
    public String toString() {
        // Example: bytes 0x01 then 0xff give "01ff". %02x keeps the leading zero, and a negative
        // byte prints as its unsigned two-digit form.
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes.toByteArray()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private interface Field {
        void write() throws IOException;
    }

    /**
     * Lets the field writers skip the checked IOException; if one were raised, it surfaces as an
     * IllegalStateException carrying the original as its cause.
     */
    private static void write(Field field) {
        try {
            field.write();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
