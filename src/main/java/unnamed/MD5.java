/*
 * Collects the bytes of each update in a buffer; digest then pads them and runs the RFC 1321
 * compression over each 64-byte block, giving 16 bytes. init must run before update and starts a
 * new empty message. digest leaves the buffer as it was, so further updates extend the same
 * message.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * The MD5 message digest (RFC 1321) of the bytes of the strings given since init.
 */
public final class MD5 {
    private static final int[] SHIFT = { 7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21 };
    private static final int[] K = new int[64];
    static {
        for (int i = 0; i < 64; i++) {
            // The standard table: the integer part of |sin(i+1)| times 2^32; casting through long
            // keeps values above Integer.MAX_VALUE as their low 32 bits.
            K[i] = (int) (long) (Math.abs(Math.sin(i + 1)) * 4294967296.0);
        }
    }

    private ByteArrayOutputStream message;

    public void init() {
        message = new ByteArrayOutputStream();
    }

    public void update(String text) {
        byte[] bytes = text.getBytes();
        message.write(bytes, 0, bytes.length);
    }

    public byte[] digest() {
        byte[] data = message.toByteArray();
        long bits = (long) data.length * 8;
        // pad: 0x80, zeros up to 56 mod 64, then the bit length, low byte first
        byte[] padded = new byte[((data.length + 8) / 64 + 1) * 64];
        System.arraycopy(data, 0, padded, 0, data.length);
        padded[data.length] = (byte) 0x80;
        for (int i = 0; i < 8; i++) {
            padded[padded.length - 8 + i] = (byte) (bits >>> (8 * i));
        }
        int[] h = { 0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476 };
        int[] x = new int[16];
        for (int block = 0; block < padded.length; block += 64) {
            for (int i = 0; i < 16; i++) {
                int p = block + i * 4;
                // Each 32-bit word is read low byte first.
                x[i] = (padded[p] & 0xff) | (padded[p + 1] & 0xff) << 8 | (padded[p + 2] & 0xff) << 16
                        | (padded[p + 3] & 0xff) << 24;
            }
            int a = h[0], b = h[1], c = h[2], d = h[3];
            for (int i = 0; i < 64; i++) {
                int f, g;
                if (i < 16) {
                    f = (b & c) | (~b & d);
                    g = i;
                } else if (i < 32) {
                    f = (d & b) | (~d & c);
                    g = (5 * i + 1) & 15;
                } else if (i < 48) {
                    f = b ^ c ^ d;
                    g = (3 * i + 5) & 15;
                } else {
                    f = c ^ (b | ~d);
                    g = (7 * i) & 15;
                }
                // Each step shifts the state along: the old d becomes a, c becomes d, b becomes c,
                // and b gets the rotated sum added.
                int t = d;
                d = c;
                c = b;
                int sum = a + f + K[i] + x[g];
                // The shift depends on the round and the step mod 4: i = 17 is round 1, step 1, so
                // SHIFT[5] = 9.
                int s = SHIFT[(i >> 4) * 4 + (i & 3)];
                b = b + (sum << s | sum >>> (32 - s));
                a = t;
            }
            h[0] += a;
            h[1] += b;
            h[2] += c;
            h[3] += d;
        }
        byte[] out = new byte[16];
        for (int i = 0; i < 16; i++) {
            // State words are written out low byte first, h[0] through h[3].
            out[i] = (byte) (h[i >> 2] >>> (8 * (i & 3)));
        }
        return out;
    }
}
