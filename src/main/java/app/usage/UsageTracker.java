/*
 * Usage-counting contract: get a tracker for a class, then record amounts on it.
 */
package app.usage;

public interface UsageTracker
{
    UsageTracker forClass(Class clazz);
    void record(long amount);
}
