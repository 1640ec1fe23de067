package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A loopback HTTP server whose every answer breaks off part way: a chunked 200 reply announces
 * more bytes than it sends, then the connection closes.
 */
public final class CutShortServer {

    /** Starts the server and returns its base URL, ending with a slash. */
    public static String start() throws Exception {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread serve = new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    while ((line = request.readLine()) != null && !line.isEmpty()) {
                        // the request's headers
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nTransfer-Encoding: chunked\r\n\r\n"
                            + "40\r\n{\"base_url\":\"http://127.0.0.1:1/\",\n\"auth_").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (Exception closed) {
                    return;
                }
            }
        }, "cut-short-server");
        serve.setDaemon(true);
        serve.start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }
}
