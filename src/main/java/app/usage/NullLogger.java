/*
 * Logger that ignores every message and error and returns itself for any class.
 */
package app.usage;

public final class NullLogger implements Logger
{
    @Override
    public Logger forClass(Class ignore) {
        return this;
    }

    @Override
    public void log(String ignore) {}

    @Override
    public void logError(String ignore, Exception ignored) {}
}
