/*
 * One-method callback that takes one untyped object and returns nothing.
 */
package app.functional;

public interface ObjectConsumer {
    void accept(Object value);
}
