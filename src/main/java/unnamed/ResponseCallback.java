/*
 * Adds a typed onResponse to MessageCallback, so one object receives either the parsed result or a
 * text message or error.
 */
package unnamed;

public interface ResponseCallback<T> extends MessageCallback {
        void onResponse(T response);
}
