/*
 * Logging contract: get a logger for a class, then log messages and errors through it.
 */
package app.usage;

public interface Logger
{
    Logger forClass(Class clazz);
    void log(String message);
    void logError(String message, Exception e);
}
