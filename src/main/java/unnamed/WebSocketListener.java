/*
 * Declares the callbacks a WebSocket connection reports to: building and checking handshakes,
 * opening, text, binary, raw and per-frame data, errors, and three stages of closing. Implementers
 * also supply a Flash policy string and the peer address.
 */
package unnamed;

import com.mixpanel.android.java_websocket.WebSocket;
import com.mixpanel.android.java_websocket.drafts.Draft;
import com.mixpanel.android.java_websocket.exceptions.InvalidDataException;
import com.mixpanel.android.java_websocket.framing.Framedata;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

/**
 * AbstractWebSocketListener gives default bodies for ping, pong, frame, handshake and Flash policy
 * methods, so its subclasses implement only the rest.
 */
public interface WebSocketListener {

    public HandshakeBuilder createHandshake(WebSocket conn, Draft draft, ClientHandshake clientHandshake ) throws InvalidDataException;

    public void onCloseInitiated(WebSocket conn, int code, String reason );

    public void onCloseCompleted(WebSocket conn, int code, String reason, boolean remote);

    public void onCloseRemote(WebSocket conn, int code, String reason, boolean remote);

    public void onError(WebSocket conn, Exception ex);

    public void onFrame(WebSocket conn, Framedata f);

    public void onHandshakeAccepted(WebSocket socket, ClientHandshake handshake ) throws InvalidDataException;

    public void onHandshakeResponse(WebSocket socket, ClientHandshake request, HandshakeResponse response ) throws InvalidDataException;

    public void onMessage(WebSocket conn, String message);

    public void onMessageBinary(WebSocket conn, ByteBuffer blob);

    public void onOpen(WebSocket conn);

    /**
     * The default answers each ping by sending a PONG frame built from it.
     */
    public void onPing(WebSocket conn, Framedata f);

    public void onPong(WebSocket conn, Framedata f);

    public void onRawMessage(WebSocket conn, ControlMessage rawMessage);

    /**
     * The default returns an allow-all policy naming the port of conn.a(), ending in NUL, and
     * throws InvalidHandshakeException when that address is null.
     */
    public String getFlashPolicy(WebSocket conn) throws InvalidDataException;

    public InetSocketAddress getRemoteAddress(WebSocket connection);

    }
