package com.lorrovia.sdk.android.multiport.portmanager.portscanner;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Tries TCP ports from startPort to endPort inclusive, one at a time with a 3-second connect
 * timeout, and stops at the first port that accepts. onPortOpenFail is reported for each port
 * tried before that. Interruption is checked before every port.
 */
public class ScanPortsRunnable implements Runnable {

    public static boolean threadInterruption = false;
    private String host;
    private int startPort;
    private int endPort;
    private HostAsyncResponse callback;

    public ScanPortsRunnable(String host, int startPort, int endPort, HostAsyncResponse callback) {
        this.host = host;
        this.startPort = startPort;
        this.endPort = endPort;
        this.callback = callback;
    }

    public void run() {
        if (!Thread.currentThread().isInterrupted()) {
            for (int port = startPort; port <= endPort; port++) {
                if (!Thread.currentThread().isInterrupted()) {
                    try {
                        Socket socket = new Socket();
                        socket.connect(new InetSocketAddress(host, port), 3000);
                        socket.close();
                        System.out.println("Success: Port " + port);
                        callback.onPortOpenSuccess(port);
                        break;
                    } catch (Exception e) {
                        callback.onPortOpenFail(port);
                        System.out.println("Fail: Port " + port );
                        System.out.println("Fail: " + port + " " + e.getClass());
                    }
                } else {
                    break;
                }
            }
        }
    }
}
