/*
 * Callable probe that counts a UDP port as open only when some reply arrives. call sends a short
 * fixed payload to the resolved address, waits for one datagram of up to 8000 bytes, discards its
 * content and returns PortModel(port, true); the socket is closed in every case.
 */
package com.lorrovia.sdk.android.multiport.portmanager.portcallable;

import com.lorrovia.sdk.android.multiport.portmanager.PortModel;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.Callable;

/**
 * Probes one UDP port: sends a datagram and waits 3 seconds for a reply; silence throws.
 */
public class PortCallableUDP implements Callable<PortModel> {
    private final int port;
    private final String address;

    public PortCallableUDP(int port, String address) {
        this.port = port;
        this.address = address;
    }

    @Override
    public PortModel call() throws Exception {
        DatagramSocket socket = new DatagramSocket();
        try {
            byte[] message = "purept".getBytes();
            socket.send(new DatagramPacket(message, message.length, InetAddress.getByName(address), port));
            // The timeout must be set before receive, which otherwise blocks without limit.
            socket.setSoTimeout(3000);
            socket.receive(new DatagramPacket(new byte[8000], 8000));
        } finally {
            socket.close();
        }
        return new PortModel(port, true);
    }
}
