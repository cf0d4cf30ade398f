package app.entries;

/**
 * An entry handed to an ItemSink; the sinks only store it, so it carries nothing of its own.
 */
public class SinkEntry {
}
