/*
 * Stands in for the VPN servers' port-probe side (part of the SDK's server replacement): a TCP
 * port that accepts connections and a UDP port, the same number, that answers every datagram with
 * its own bytes, as the SDK's multi-port probes expect (PortManager, PortCallableTCP/UDP).
 */
package localserver;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

public final class PortProbeListener {

    /**
     * The SDK's automatic scan probes 5500..54999 and takes the lowest port that answers, so the
     * port is the lowest one in that range that is free for both TCP and UDP at start.
     */
    private static final int FIRST_PORT = 5500;
    private static final int LAST_PORT = 54999;

    private final ServerSocket tcp;
    private final DatagramSocket udp;
    private final AtomicInteger tcpConnections = new AtomicInteger();

    private PortProbeListener(ServerSocket tcp, DatagramSocket udp) {
        this.tcp = tcp;
        this.udp = udp;
    }

    public static PortProbeListener start() {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        for (int port = FIRST_PORT; port <= LAST_PORT; port++) {
            ServerSocket tcp = null;
            try {
                tcp = new ServerSocket();
                tcp.bind(new InetSocketAddress(loopback, port), 50);
                DatagramSocket udp = new DatagramSocket(new InetSocketAddress(loopback, port));
                PortProbeListener listener = new PortProbeListener(tcp, udp);
                listener.serve();
                return listener;
            } catch (IOException busy) {
                close(tcp);
            }
        }
        throw new IllegalStateException("no free port in " + FIRST_PORT + ".." + LAST_PORT);
    }

    private void serve() {
        Thread accept = new Thread(() -> {
            while (!tcp.isClosed()) {
                try (Socket socket = tcp.accept()) {
                    tcpConnections.incrementAndGet();
                } catch (IOException closed) {
                    // stop() closed the socket
                }
            }
        }, "port-probe-tcp");
        Thread answer = new Thread(() -> {
            byte[] buffer = new byte[2048];
            while (!udp.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    udp.receive(packet);
                    udp.send(new DatagramPacket(packet.getData(), packet.getLength(), packet.getSocketAddress()));
                } catch (IOException closed) {
                    // stop() closed the socket
                }
            }
        }, "port-probe-udp");
        accept.setDaemon(true);
        answer.setDaemon(true);
        accept.start();
        answer.start();
    }

    public int port() {
        return tcp.getLocalPort();
    }

    /** TCP connections accepted so far. */
    public int tcpConnections() {
        return tcpConnections.get();
    }

    public void stop() {
        close(tcp);
        udp.close();
    }

    private static void close(ServerSocket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }
}
