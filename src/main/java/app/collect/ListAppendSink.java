/*
 * Appends each entry to the given list and ignores discards, so this sink never removes anything
 * from the list.
 */
package app.collect;

import app.entries.SinkEntry;

import java.util.List;

public class ListAppendSink implements ItemSink {
    @Override
    public void discard(List list, SinkEntry entry) {
    }

    @Override
    public void append(List list, SinkEntry entry) {
        list.add(entry);
    }
}
