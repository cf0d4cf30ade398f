package app.collect;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.entries.SinkEntry;
import org.junit.Test;

public class CollectTest {

    @Test
    public void appendAddsAtTheEndAndDiscardLeavesTheListAlone() {
        ItemSink sink = new ListAppendSink();
        List<Object> list = new ArrayList<>();
        SinkEntry first = new SinkEntry(), second = new SinkEntry();
        sink.append(list, first);
        sink.discard(list, new SinkEntry());
        sink.append(list, second);
        assertEquals(Arrays.asList(first, second), list);
    }
}
