/*
 * Holds a byte array and converts it to and from padded Base64 and lowercase hex using arithmetic
 * instead of branches or lookup tables. fromBase64 accepts only a 44-character string ending in
 * one '=', which decodes to exactly 32 bytes. toBase64 and toHex always build 44 and 64
 * characters, so both assume a 32-byte array. equals compares the bytes with
 * MessageDigest.isEqual, and hashCode is derived from the same contents.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.Arrays;

public final class Base64Bytes {
    public final byte[] bytes;

    /**
     * The argument is copied with Arrays.copyOf, so later writes to the caller's array don't
     * change this value.
     */
    public Base64Bytes(byte[] source) {
        this.bytes = Arrays.copyOf(source, source.length);
    }

    // Decodifica quatro caracteres Base64 sem desvios; caracteres inválidos ligam o bit de sinal.
    public static int decodeQuad(char[] chars, int offset) {
        int result = 0;

        for (int index = 0; index < 4; ++index) {
            char c = chars[index + offset];
            // Each masked term is nonzero only when c falls in one range of the standard alphabet
            // (upper case, lower case, digits, '+', '/'), and then it yields the character's value
            // plus one. For a character in no range the sum is -1, which stays negative at every
            // shift. Example: 'A' gets 1 from the first term, minus 1 gives 0, and each sextet
            // lands at bits 18, 12, 6 and 0.
            result |= (((c - 91 & 64 - c) >>> 8 & c - 64) - 1 + ((c - 123 & 96 - c) >>> 8 & c - 70) + ((c - 58 & 47 - c) >>> 8 & c + 5) + ((c - 44 & 42 - c) >>> 8 & 63) + ((c - 48 & 46 - c) >>> 8 & 64)) << 18 - index * 6;
        }

        return result;
    }

    public static void encodeQuad(byte[] input, int inputOffset, char[] output, int outputOffset) {
        byte first = input[inputOffset];
        byte second = input[inputOffset + 1];
        byte third = input[inputOffset + 2];
        // Splits the 24 input bits into four 6-bit values; masking with 255 keeps the sign
        // extension of negative bytes out of the shifted bits.
        byte[] sextets = new byte[]{(byte)(first >>> 2 & 63), (byte)((first << 4 | (second & 255) >>> 4) & 63), (byte)(((third & 255) >>> 6 | second << 2) & 63), (byte)(third & 63)};

        for (int index = 0; index < 4; ++index) {
            byte sextet = sextets[index];
            // Starts from 'A' and adds a correction for each boundary the sextet passes, since (k
            // - s) >>> 8 is nonzero only when s > k. Example: 52 gives 52 + 65 + 6 - 75 = 48, the
            // character '0'.
            output[index + outputOffset] = (char)(sextet + 65 + ((25 - sextet >>> 8) & 6) - ((51 - sextet >>> 8) & 75) - ((61 - sextet >>> 8) & 15) + ((62 - sextet >>> 8) & 3));
        }

    }

    public static Base64Bytes fromBase64(String text) throws FormatException {
        char[] chars = text.toCharArray();
        // Only this exact shape is decoded; any other length, or a last character other than '=',
        // throws at once.
        if (chars.length == 44 && chars[43] == 61) {
            byte[] decoded = new byte[32];
            // Collects bit 31 from every full group, so one invalid character anywhere fails the
            // whole decode without an early exit.
            int invalid = 0;

            int quad;
            int value;
            // Ten full groups give bytes 0 to 29.
            for (quad = 0; quad < 10; ++quad) {
                value = decodeQuad(chars, quad * 4);
                invalid |= value >>> 31;
                decoded[quad * 3] = (byte)(value >>> 16 & 255);
                decoded[quad * 3 + 1] = (byte)(value >>> 8 & 255);
                decoded[quad * 3 + 2] = (byte)(value & 255);
            }

            // The last group has three data characters and the '='; putting 'A' (value 0) in its
            // place lets decodeQuad run and yields bytes 30 and 31.
            char[] lastChars = new char[]{chars[quad * 4], chars[quad * 4 + 1], chars[quad * 4 + 2], 65};
            value = decodeQuad(lastChars, 0);
            decoded[quad * 3] = (byte)(value >>> 16 & 255);
            decoded[quad * 3 + 1] = (byte)(value >>> 8 & 255);
            // Besides invalid characters, a nonzero low byte of the padded group is rejected, so
            // the third character's unused low bits must be zero and each 32-byte value has one
            // accepted encoding.
            if ((invalid | value & 255 | value >>> 31) != 0) {
                throw new FormatException();
            } else {
                return new Base64Bytes(decoded);
            }
        } else {
            throw new FormatException();
        }
    }

    public final String toBase64() {
        char[] chars = new char[44];

        int index;
        // 32 / 3 gives 10 groups, which leaves index at 10 for the two remaining bytes.
        for (index = 0; index < this.bytes.length / 3; ++index) {
            encodeQuad(this.bytes, index * 3, chars, index * 4);
        }

        // Encodes bytes 30 and 31 with a zero third byte; the group's fourth character is then
        // overwritten with '='.
        encodeQuad(new byte[]{this.bytes[index * 3], this.bytes[index * 3 + 1], 0}, 0, chars, index * 4);
        chars[43] = '=';
        return new String(chars);
    }

    public final String toHex() {
        char[] chars = new char[64];

        for (int index = 0; index < this.bytes.length; ++index) {
            // Branch-free nibble to character: for n below 10 the masked term is -39, giving n +
            // 48 ('0' to '9'); otherwise the result is n + 87, so 11 becomes 'b'.
            chars[index * 2] = (char)(((this.bytes[index] >> 4 & 15) - 10 >> 8 & -39) + ((this.bytes[index] >> 4 & 15) + 87));
            chars[index * 2 + 1] = (char)(((this.bytes[index] & 15) - 10 >> 8 & -39) + ((this.bytes[index] & 15) + 87));
        }

        return new String(chars);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            // Requires the exact class, then compares with MessageDigest.isEqual, whose running
            // time doesn't depend on where the arrays differ.
            return other == null || other.getClass() != Base64Bytes.class ? false : MessageDigest.isEqual(this.bytes, ((Base64Bytes)other).bytes);
        }
    }

    @Override
    public final int hashCode() {
        int hash = 0;

        // XORs together one sum per 4-byte group; only the array contents feed it, so arrays that
        // equals accepts give equal hashes.
        for (int index = 0; index < this.bytes.length / 4; ++index) {
            hash ^= this.bytes[index * 4] + (this.bytes[index * 4 + 1] >> 8) + (this.bytes[index * 4 + 2] >> 16) + (this.bytes[index * 4 + 3] >> 24);
        }

        return hash;
    }
}
