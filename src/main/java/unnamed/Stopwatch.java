package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Locale;

/**
 * Counts up from a start value and reports the elapsed time as "HH:mm:ss" once a second on the
 * main thread.
 */
public class Stopwatch {

    public interface TickListener {
        void onTick(String time);
    }

    private static Stopwatch instance;
    private Handler handler;
    private TickListener listener;
    private long startedAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000;
            if (listener != null) {
                listener.onTick(String.format(Locale.US, "%02d:%02d:%02d",
                        seconds / 3600, (seconds / 60) % 60, seconds % 60));
            }
            handler.postDelayed(this, 1000);
        }
    };

    public static synchronized Stopwatch getInstance() {
        if (instance == null) {
            instance = new Stopwatch();
        }
        return instance;
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    /**
     * Restarts the count at elapsedMs milliseconds; the first tick comes at once.
     */
    public void start(long elapsedMs) {
        stop();
        handler = new Handler(Looper.getMainLooper());
        startedAt = SystemClock.elapsedRealtime() - elapsedMs;
        handler.post(tick);
    }

    public void stop() {
        if (handler != null) {
            handler.removeCallbacks(tick);
        }
    }
}
