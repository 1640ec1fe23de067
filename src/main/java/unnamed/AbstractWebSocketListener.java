package unnamed;

import com.mixpanel.android.java_websocket.WebSocket;
import com.mixpanel.android.java_websocket.drafts.Draft;
import com.mixpanel.android.java_websocket.exceptions.InvalidDataException;
import com.mixpanel.android.java_websocket.exceptions.InvalidHandshakeException;
import com.mixpanel.android.java_websocket.framing.Framedata;

import java.net.InetSocketAddress;

public abstract class AbstractWebSocketListener implements WebSocketListener {
    @Override
    public void onPing(WebSocket conn, Framedata f) {
        PongFrame pongFrame = new PongFrame(f);
        pongFrame.setOpcode(Framedata.Opcode.PONG);
        conn.a(pongFrame);
    }

    @Override
    public void onPong(WebSocket conn, Framedata f) {
    }

    @Override
    public void onFrame(WebSocket conn, Framedata f) {
    }

    @Override
    public HandshakeBuilder createHandshake(WebSocket conn, Draft draft, ClientHandshake clientHandshake) throws InvalidDataException {
        return new DefaultHandshakeBuilder();
    }

    @Override
    public String getFlashPolicy(WebSocket conn) throws InvalidDataException {
        InetSocketAddress address = conn.a();
        if (address == null) {
            throw new InvalidHandshakeException("socket not bound");
        } else {
            StringBuffer sb = new StringBuffer(90);
            sb.append("<cross-domain-policy><allow-access-from domain=\"*\" to-ports=\"");
            sb.append(address.getPort());
            sb.append("\" /></cross-domain-policy>\u0000");
            return sb.toString();
        }
    }

    @Override
    public void onHandshakeAccepted(WebSocket socket, ClientHandshake handshake) throws InvalidDataException {
    }

    @Override
    public void onHandshakeResponse(WebSocket socket, ClientHandshake handshake, HandshakeResponse response) throws InvalidDataException {
    }
}
