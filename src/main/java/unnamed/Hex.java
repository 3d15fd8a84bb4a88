package unnamed;

/**
 * Bytes as lower-case hex digits, two per byte.
 */
public final class Hex {

    public static String toHexString(byte[] bytes) {
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            hex.append("0123456789abcdef".charAt((bytes[i] >> 4) & 15));
            hex.append("0123456789abcdef".charAt(bytes[i] & 15));
        }
        return hex.toString();
    }
}
