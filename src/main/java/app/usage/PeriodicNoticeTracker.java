/*
 * Counts calls to record and, once a threshold is passed, prints a fixed byte message to standard
 * output if the output switch is on. Each printed notice lowers the threshold. forClass returns
 * this instance, so all callers feed one shared counter.
 */
package app.usage;

import app.bytes.ByteStrings;
import app.output.OutputSwitch;

public class PeriodicNoticeTracker implements UsageTracker
{
    private static byte[] notice = ByteStrings.toBytes("DQoNCllvdSBhcmUgdXNpbmcgaVRleHQgdW5kZXIgdGhlIEFHUEwuDQoNCklmIHRoaXMgaXMgeW91ciBpbnRlbnRpb24sIHlvdSBoYXZlIHB1Ymxpc2hlZCB5b3VyIG93biBzb3VyY2UgY29kZSBhcyBBR1BMIHNvZnR3YXJlIHRvby4NClBsZWFzZSBsZXQgdXMga25vdyB3aGVyZSB0byBmaW5kIHlvdXIgc291cmNlIGNvZGUgYnkgc2VuZGluZyBhIG1haWwgdG8gYWdwbEBpdGV4dHBkZi5jb20NCldlJ2QgYmUgaG9ub3JlZCB0byBhZGQgaXQgdG8gb3VyIGxpc3Qgb2YgQUdQTCBwcm9qZWN0cyBidWlsdCBvbiB0b3Agb2YgaVRleHQgb3IgaVRleHRTaGFycA0KYW5kIHdlJ2xsIGV4cGxhaW4gaG93IHRvIHJlbW92ZSB0aGlzIG1lc3NhZ2UgZnJvbSB5b3VyIGVycm9yIGxvZ3MuDQoNCklmIHRoaXMgd2Fzbid0IHlvdXIgaW50ZW50aW9uLCB5b3UgYXJlIHByb2JhYmx5IHVzaW5nIGlUZXh0IGluIGEgbm9uLWZyZWUgZW52aXJvbm1lbnQuDQpJbiB0aGlzIGNhc2UsIHBsZWFzZSBjb250YWN0IHVzIGJ5IGZpbGxpbmcgb3V0IHRoaXMgZm9ybTogaHR0cDovL2l0ZXh0cGRmLmNvbS9zYWxlcw0KSWYgeW91IGFyZSBhIGN1c3RvbWVyLCB3ZSdsbCBleHBsYWluIGhvdyB0byBpbnN0YWxsIHlvdXIgbGljZW5zZSBrZXkgdG8gYXZvaWQgdGhpcyBtZXNzYWdlLg0KSWYgeW91J3JlIG5vdCBhIGN1c3RvbWVyLCB3ZSdsbCBleHBsYWluIHRoZSBiZW5lZml0cyBvZiBiZWNvbWluZyBhIGN1c3RvbWVyLg0KDQo=");

    private int calls = 0;
    private int notices = 0;
    /**
     * The first notice needs more than 10000 calls, the second more than 5000, and every later one
     * more than 1000.
     */
    private final int[] thresholds = new int[] {10000, 5000, 1000};
    private int threshold = thresholds[0];

    private void maybeNotice() {
        // Post-increment compares the old count. Starting from 0, the first check passes on the
        // 10002nd call, when calls is 10001 before the increment.
        if (calls++ > threshold) {
            if (OutputSwitch.isEnabled()) {
                notices++;
                if (notices == 1) {
                    threshold = thresholds[1];
                } else {
                    threshold = thresholds[2];
                }
                System.out.println(new String(notice));
            }
            // The count resets even when output is off, but the threshold is left unchanged, so
            // while the switch stays off the limit stays at its current value.
            calls = 0;
        }
    }

    @Override
    public UsageTracker forClass(Class ignore) {
        return this;
    }

    @Override
    public void record(long ignore) {
        // The amount is ignored, and only the number of calls counts.
        maybeNotice();
    }
}
