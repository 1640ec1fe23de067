/*
 * Default Logger that AppLog starts with: every method returns at once without output, and
 * isLoggable always answers false, so callers that check it first skip building messages.
 * AppLog.setDelegate replaces it with another Logger.
 */
package unnamed;

/**
 * A Logger that drops every line.
 */
public class NoOpLogDelegate implements Logger {

    @Override
    public void log(int level, String tag, String msg) {
    }

    @Override
    public void debug(String tag, String msg) {
    }

    @Override
    public void debugWithThrowable(String tag, String msg, Throwable t) {
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        return false;
    }

    @Override
    public void verbose(String tag, String msg) {
    }

    @Override
    public void info(String tag, String msg) {
    }

    @Override
    public void warn(String tag, String msg) {
    }

    @Override
    public void warnWithThrowable(String tag, String msg, Throwable t) {
    }

    @Override
    public void error(String tag, String msg) {
    }

    @Override
    public void errorWithThrowable(String tag, String msg, Throwable t) {
    }
}
