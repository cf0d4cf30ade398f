/*
 * One-method function that maps two untyped objects to an untyped result.
 */
package app.functional;

public interface ObjectBiFunction
{
    Object apply(Object first, Object second);
}
