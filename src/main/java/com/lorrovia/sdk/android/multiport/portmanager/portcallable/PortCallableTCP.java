/*
 * Callable probe: call connects a plain socket and returns PortModel(port, true). The finally
 * block closes the socket on success and on failure alike, and only success reaches the return, so
 * failure shows up solely as the thrown exception.
 */
package com.lorrovia.sdk.android.multiport.portmanager.portcallable;

import com.lorrovia.sdk.android.multiport.portmanager.PortModel;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;

/**
 * Probes one TCP port; a port that does not accept within 3 seconds throws.
 */
public class PortCallableTCP implements Callable<PortModel> {
    private final int port;
    private final String address;

    public PortCallableTCP(int port, String address) {
        this.port = port;
        this.address = address;
    }

    @Override
    public PortModel call() throws Exception {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(address, port), 3000);
        } finally {
            socket.close();
        }
        return new PortModel(port, true);
    }
}
