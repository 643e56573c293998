/*
 * Builds a random 22-character identifier from a fresh UUID, forcing fixed bits into the high half
 * of the first byte before a URL-safe Base64 encoding.
 */
package app.install;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class IdGenerator {
    public static final byte HEADER_BITS = Byte.parseByte("01110000", 2);
    public static final byte LOW_NIBBLE_MASK = Byte.parseByte("00001111", 2);

    public static String generateFid() {
        UUID randomUUID = UUID.randomUUID();
        // Seventeen bytes: the sixteen UUID bytes plus one spare slot at the end.
        ByteBuffer wrap = ByteBuffer.wrap(new byte[17]);
        wrap.putLong(randomUUID.getMostSignificantBits());
        wrap.putLong(randomUUID.getLeastSignificantBits());
        byte[] array = wrap.array();
        // The original first byte is kept at index 16; the first byte gets the fixed prefix bits.
        byte b = array[0];
        array[16] = b;
        // Example: a first byte of 0xAB becomes 0x7B, with the high nibble forced to 0111 and the
        // low nibble 1011 kept.
        array[0] = (byte) (HEADER_BITS | (b & LOW_NIBBLE_MASK));
        // Flag 11 is URL_SAFE, NO_WRAP and NO_PADDING; seventeen bytes encode to 23 characters,
        // cut here to 22.
        return new String(Base64.encode(array, 11), Charset.defaultCharset()).substring(0, 22);
    }
}
