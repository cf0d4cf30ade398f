package app.bytes;

import java.nio.charset.StandardCharsets;

public abstract class ByteStrings {

    /**
     * Returns the characters of the given text as US-ASCII bytes, as they are. It does not decode
     * anything: its only caller is PeriodicNoticeTracker, whose Base64 notice stays encoded.
     */
    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}
