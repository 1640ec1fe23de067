package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Records which of the three outcomes a call reported; await idles the main looper (where
 * Retrofit posts its callbacks) until a condition holds.
 */
public class Reply<T> implements ResponseCallback<T> {
    public T response;
    public String message;
    public String error;
    private volatile boolean done;

    @Override
    public void onResponse(T response) {
        this.response = response;
        done = true;
    }

    @Override
    public void onMessage(String message) {
        this.message = message;
        done = true;
    }

    @Override
    public void onError(String message) {
        this.error = message;
        done = true;
    }

    public Reply<T> await() {
        until(() -> done);
        return this;
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Robolectric does not reset the support library's LocalBroadcastManager singleton, so the
     * receiver each test's AtomManager registers there would outlive the test; this drops it.
     */
    public static void dropLocalBroadcasts() throws Exception {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
