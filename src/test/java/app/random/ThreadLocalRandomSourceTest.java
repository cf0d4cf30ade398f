package app.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs in Robolectric because kotlin.random.Random reads android.os.Build.VERSION when first loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThreadLocalRandomSourceTest {

    private final ThreadLocalRandomSource random = new ThreadLocalRandomSource();

    @Test
    public void drawsStayWithinTheirBounds() {
        for (int i = 0; i < 50; i++) {
            int n = random.nextInt(5, 8);
            assertTrue(n >= 5 && n < 8);
            long l = random.nextLong(-3, 2);
            assertTrue(l >= -3 && l < 2);
            assertTrue(random.nextLong(4) < 4);
            double d = random.nextDouble(0.5);
            assertTrue(d >= 0 && d < 0.5);
            assertTrue(random.nextInt(3) < 3);
        }
        assertEquals(0, random.nextInt(1));
    }
}
