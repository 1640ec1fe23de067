package unnamed;

/**
 * Static log entry point; every line goes to the delegate set last.
 */
public class AppLog {

    private static Logger delegate = new NoOpLogDelegate();

    public static void setDelegate(Logger logger) {
        delegate = logger;
    }

    public static void info(String tag, String msg) {
        delegate.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        delegate.error(tag, msg);
    }
}
