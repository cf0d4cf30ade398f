package app.mathutil;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilsTest {

    @Test
    public void narrowingKeepsLowBitsAndTruncatesTowardZero() {
        assertEquals(-7, MathUtils.toInt(-7));
        assertEquals(5, MathUtils.toInt(0x1_0000_0005L));
        assertEquals(-3, MathUtils.toInt(-3.9));
        assertEquals(Integer.MAX_VALUE, MathUtils.toInt(1e12));
        assertEquals(25_000_000_000L, MathUtils.toLong(25_000_000_000.7));
    }
}
