/*
 * Singleton whose only logger is a NullLogger, set in the private constructor, so every getLogger
 * call returns a logger that discards output.
 */
package app.usage;

public class LoggerFactory {
    private static LoggerFactory INSTANCE = new LoggerFactory();
    private Logger factory;

    private LoggerFactory() {
        factory = new NullLogger();
    }

    public static Logger getLogger(Class clazz) {
        return INSTANCE.factory.forClass(clazz);
    }
}
