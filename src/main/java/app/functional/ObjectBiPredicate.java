/*
 * One-method test over two untyped objects that returns true or false.
 */
package app.functional;

public interface ObjectBiPredicate
{
    boolean test(Object first, Object second);
}
