/*
 * Logging contract with one method per level, Throwable variants, a generic level-based log and an
 * isLoggable check; AppLog forwards info and error to whichever implementation is set.
 */
package unnamed;

public interface Logger {
    void log(int level, String tag, String msg);

    void debug(String tag, String msg);

    void debugWithThrowable(String tag, String msg, Throwable t);

    boolean isLoggable(String tag, int level);

    void verbose(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void warnWithThrowable(String tag, String msg, Throwable t);

    void error(String tag, String msg);

    void errorWithThrowable(String tag, String msg, Throwable t);
}
