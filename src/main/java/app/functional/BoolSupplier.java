/*
 * One-method callback that returns a boolean, usable as a lambda target.
 */
package app.functional;

public interface BoolSupplier {
    boolean getAsBoolean();
}
