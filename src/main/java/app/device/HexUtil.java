package app.device;

/**
 * Hex text of byte arrays, for the HID log lines.
 */
public class HexUtil {

    /**
     * Two upper-case digits a byte, space-separated, e.g. "00 00 04"; "" for null.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(sb.length() > 0 ? " " : "").append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
