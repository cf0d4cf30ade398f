/*
 * One-method callback that takes two untyped objects and returns nothing.
 */
package app.functional;

public interface ObjectBiConsumer {
    void accept(Object first, Object second);
}
