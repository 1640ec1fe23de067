/*
 * Implements Logger on top of android.util.Log, dropping messages below a minimum priority fixed
 * at construction, which defaults to INFO. Each level method without a throwable passes null to
 * its throwable-taking variant. That variant checks isLoggable and then writes through the
 * matching Log call. isLoggable accepts a tag but compares only the numeric level.
 */
package unnamed;

import android.util.Log;

public class AndroidLogger implements Logger {

    /**
     * Uses the android.util.Log priority constants, where a larger value means more severe:
     * VERBOSE is 2, DEBUG 3, INFO 4, WARN 5 and ERROR 6.
     */
    private int minLevel = Log.INFO;

    public AndroidLogger() {
    }

    public AndroidLogger(int minLevel) {
        this.minLevel = minLevel;
    }

    @Override
    public void log(int level, String tag, String msg) {
        logIfEnabled(level, tag, msg, false);
    }

    /**
     * When formatMessage is false, the message is written only if its level passes isLoggable. For
     * example, with the default INFO minimum a DEBUG message (3) is dropped because 4 <= 3 is
     * false.
     */
    public void logIfEnabled(int level, String tag, String msg, boolean formatMessage) {

        // formatMessage bypasses the level check
        if (formatMessage ||
            isLoggable(tag, level)) {
            Log.println(level, tag, msg);
        }
    }

    @Override
    public void debug(String tag, String msg) {
        this.debugWithThrowable(tag, msg, null);
    }

    @Override
    public void debugWithThrowable(String tag, String msg, Throwable t) {

        if (isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg, t);
        }
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        // A message passes when its level is at or above the minimum. With minLevel WARN (5),
        // ERROR (6) passes and INFO (4) does not.
        return minLevel <= level;
    }

    @Override
    public void verbose(String tag, String msg) {
        this.verboseWithThrowable(tag, msg, null);
    }

    public void verboseWithThrowable(String tag, String msg, Throwable t) {

        if (isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, msg, t);
        }
    }

    @Override
    public void info(String tag, String msg) {
        this.infoWithThrowable(tag, msg, null);
    }

    public void infoWithThrowable(String tag, String msg, Throwable t) {

        if (isLoggable(tag, Log.INFO)) {
            Log.i(tag, msg, t);
        }
    }

    @Override
    public void warn(String tag, String msg) {
        this.warnWithThrowable(tag, msg, null);
    }

    @Override
    public void warnWithThrowable(String tag, String msg, Throwable t) {

        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, msg, t);
        }
    }

    @Override
    public void error(String tag, String msg) {
        this.errorWithThrowable(tag, msg, null);
    }

    @Override
    public void errorWithThrowable(String tag, String msg, Throwable t) {

        if (isLoggable(tag, Log.ERROR)) {
            Log.e(tag, msg, t);
        }
    }
}
