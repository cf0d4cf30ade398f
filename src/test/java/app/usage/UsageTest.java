package app.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

public class UsageTest {

    private final PrintStream out = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @After
    public void restoreOut() {
        System.setOut(out);
    }

    private int noticesAfter(UsageTracker tracker, int calls) {
        printed.reset();
        for (int i = 0; i < calls; i++) {
            tracker.record(1);
        }
        return printed.toString().isEmpty() ? 0 : printed.toString().split("\n").length;
    }

    @Test
    public void trackerPrintsOnceAThresholdIsPassedThenMoreOften() {
        System.setOut(new PrintStream(printed, true));
        UsageTracker tracker = new PeriodicNoticeTracker();
        assertEquals(0, noticesAfter(tracker, 10001));
        assertEquals(1, noticesAfter(tracker, 1));
        assertEquals(0, noticesAfter(tracker, 5001));
        assertEquals(1, noticesAfter(tracker, 1));
        assertEquals(0, noticesAfter(tracker, 1001));
        assertEquals(1, noticesAfter(tracker, 1));
        assertEquals(0, noticesAfter(tracker, 1001));
        assertEquals(1, noticesAfter(tracker, 1));
    }

    @Test
    public void everyClassSharesOneTrackerAndTheNullLogger() {
        UsageTracker tracker = UsageTrackerRegistry.getTracker(String.class);
        assertTrue(tracker instanceof PeriodicNoticeTracker);
        assertSame(tracker, UsageTrackerRegistry.getTracker(Integer.class));
        Logger logger = LoggerFactory.getLogger(String.class);
        assertTrue(logger instanceof NullLogger);
        assertSame(logger, LoggerFactory.getLogger(Integer.class));
    }
}
