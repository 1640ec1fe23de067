package com.lorrovia.sdk.android.multiport.portmanager.portscanner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Loops from startPort to endPort inclusive, checking for interruption before each pass, and stops
 * after the first pass whose send does not throw. Neither outcome reports to callback.
 */
public class UdpScanPortsRunnable implements Runnable {

    public static boolean threadInterruption = false;
    private String host;
    private int startPort;
    private int endPort;
    private HostAsyncResponse callback;

    public UdpScanPortsRunnable(String host, int startPort, int endPort, HostAsyncResponse callback) {
        this.host = host;
        this.startPort = startPort;
        this.endPort = endPort;
        this.callback = callback;
    }


    public void run() {
        if (!Thread.currentThread().isInterrupted()) {
            for (int port = startPort; port <= endPort; port++) {
                if (!Thread.currentThread().isInterrupted()) {
                    DatagramSocket socket = null;
                    try {
                        socket = new DatagramSocket(null);
                        socket.connect(new InetSocketAddress(InetAddress.getByName(host), port));
                        byte[] message = "hi".getBytes();
                        DatagramPacket packet = new DatagramPacket(message, message.length);
                        // A UDP send can succeed without any reply, so a pass ending here does not
                        // show that a port is open.
                        socket.send(packet);
                        socket.setSoTimeout(3000);
                        socket.close();
                        break;
                    } catch (Exception e) {
                        if (socket != null)
                            socket.close();
                        System.out.println("Fail: Port " + port);
                        System.out.println("Fail: " + port + " " + e.getClass());
                    }
                } else {
                    break;
                }
            }
        }
    }
}
