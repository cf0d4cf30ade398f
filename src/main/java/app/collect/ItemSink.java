/*
 * Receives entries to add to, or drop from, a list the caller supplies.
 */
package app.collect;

import app.entries.SinkEntry;

import java.util.List;

public interface ItemSink {
    void discard(List list, SinkEntry entry);

    void append(List list, SinkEntry entry);
}
