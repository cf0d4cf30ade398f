/*
 * One-method callback that takes a primitive long, so the value needs no boxing.
 */
package app.functional;

public interface LongConsumer {
    void accept(long value);
}
