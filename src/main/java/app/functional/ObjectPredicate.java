/*
 * One-method test on a single untyped object that returns true or false.
 */
package app.functional;

public interface ObjectPredicate {
    boolean test(Object o);
}
