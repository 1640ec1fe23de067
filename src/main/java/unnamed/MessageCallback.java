/*
 * Callback with two text channels, onMessage and onError, which ResponseCallback extends with a
 * typed result.
 */
package unnamed;

public interface MessageCallback {
    void onMessage(String message);
    void onError(String message);
}
