package com.lorrovia.sdk.android.multiport.portmanager;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lorrovia.sdk.android.common.threadPoolExecutor.DefaultExecutorSupplier;
import com.lorrovia.sdk.android.common.threadPoolExecutor.PausableThreadPoolExecutor;
import com.lorrovia.sdk.android.multiport.portmanager.portcallable.PortCallableTCP;
import com.lorrovia.sdk.android.multiport.portmanager.portcallable.PortCallableUDP;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.Connection;
import de.blinkt.openvpn.core.ProfileManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Finds a server port this device can reach and stores it in the last connection of the profile.
 * Work starts in the constructor: host resolution first, then either one probe or a scan of a port
 * range.
 */
public class PortManager {
    Context context;

    private String serverName;
    private final String host;
    private ProfileManager profileManager;
    private VpnProfile profile;
    boolean automaticPort;
    String portString;
    private PortSearchInterface listener;
    private PausableThreadPoolExecutor executor;
    private int failureCount = 0;
    private volatile boolean finished = false;
    private Connection connection;
    private String resolvedAddress;

    public PortManager(Context context,String host, String serverName, VpnProfile profile, boolean isAutomatic, int port, PortSearchInterface listener){
        this.context = context;
        this.serverName = serverName;
        this.listener = listener;
        profileManager = ProfileManager.getInstance(this.context);
        this.profile = profile;
        this.host = host;
        this.automaticPort = isAutomatic;
        // In automatic mode the scan chooses the port, so "0" is only a placeholder and is never
        // probed.
        if (isAutomatic)
            portString = "0";
        else
            portString = String.valueOf(port);
        // Resolution runs off the main thread, and the scan starts only from its onPostExecute, so
        // resolvedAddress is already set, or left null, before any probe is queued.
        new HostResolveTask(host,serverName).execute();
    }


    private void startPortScan(){
        try {
            // Everything works on the last entry of mConnections. If the array is empty this
            // throws, and the outer catch ends the scan with no callback.
            connection =  profile.mConnections[profile.mConnections.length-1];
            // Resets the port to 53 for UDP or 80 for TCP first. It reads and writes back the same
            // mUseUdp flag, so the protocol stays unchanged.
            setProtocolPort();
            Log.e("isAutomatic", automaticPort +"");
            if (!automaticPort){
                Log.e("PORT_MANAGER", "Single Port");
                new PortScanTask().execute();

            }else {
                Log.e("PORT_MANAGER", "Random Port");
                executor = new DefaultExecutorSupplier().forLightWeightBackgroundTasks();
                final List<Future<PortModel>> futures = new ArrayList<>();
                if (!isUdpProtocol()){
                    // Ports 5500 to 54999, which means 49,500 probes are queued at once.
                    for (int port = 5500; port < 55000; port++) {
                        Future<PortModel> future = executor.submit(new PortCallableTCP(port, resolvedAddress));
                        futures.add(future);
                    }
                }else {
                    for (int port = 5500; port < 55000; port++) {
                        Future<PortModel> future = executor.submit(new PortCallableUDP(port, resolvedAddress));
                        futures.add(future);
                    }
                }
                // Results are read in submission order, so the lowest port that reports open wins,
                // even if a higher port answered sooner.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        for (Future<PortModel> future : futures) {
                            try {
                                // Once finished is set, the remaining futures are skipped without
                                // blocking on get().
                                if (!finished) {
                                    PortModel portModel = future.get();
                                    if (portModel.isStatus()) {
                                        connection.mServerPort = portModel.getPortNumber()+ "";
                                        connection.mServerName = serverName;
                                        profileManager.saveProfile(context, profile);
                                        listener.onScanSuccess();
                                        finished = true;
                                        // Stops the executor so queued probes do not keep running
                                        // after a port has been saved.
                                        cancel();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A probe that throws, or is cancelled, counts as a failure
                                // instead of giving a result.
                                failureCount = failureCount+1;
                                if (failureCount == futures.size()){
                                    cancel();
                                    listener.onScanFail();
                                }
                            }
                        }
                    }
                };
                thread.start();
            }
        }catch (Exception e){

        }
    }

    /**
     * Default port for the protocol: 53 for UDP, 80 for TCP. Only a successful probe replaces it.
     */
    private void setProtocolPort(){
        if(isUdpProtocol()) {
            profile.mConnections[profile.mConnections.length-1].mUseUdp = true;
            profile.mConnections[profile.mConnections.length-1].mServerPort = "53";
        }else {
            profile.mConnections[profile.mConnections.length-1].mUseUdp = false;
            profile.mConnections[profile.mConnections.length-1].mServerPort = "80";
        }
    }

    /**
     * One TCP connect within 3 seconds is enough to accept the port. The port and server name are
     * saved into the profile before onScanSuccess is called.
     */
    private void scanSinglePortTcp(){
        try {
            Socket socket = new Socket();
            // Connects by serverName, not by the resolved address. If portString is not an int,
            // the catch reports failure.
            socket.connect(new InetSocketAddress(serverName, Integer.parseInt(portString)), 3000);
            socket.close();
            System.out.println("Success: " + portString);
            connection.mServerPort = portString;
            connection.mServerName = serverName;
            profileManager.saveProfile(context, profile);
            listener.onScanSuccess();

        }catch (Exception e) {
            e.printStackTrace();
            listener.onScanFail();
            System.out.println("Fail: " + portString +" "+ e.getClass());
        }
    }

    /**
     * Sends a short datagram to host and waits up to 10 seconds for any reply. An error, or no
     * reply in time, leads to onScanFail.
     */
    private void scanSinglePortUdp(){
        DatagramSocket socket = null;
        try {

            // The local socket takes any free port; the target port is only the destination.
            socket = new DatagramSocket();
            InetAddress address = InetAddress.getByName(host);

            // Send
            byte[] message = "purept".getBytes();
            DatagramPacket request = new DatagramPacket(message, message.length,
                    address, Integer.parseInt(portString));
            socket.send(request);

            // Receive
            boolean doneScan = true;
            // The loop body runs once, because both the reply path and the IOException path clear
            // doneScan.
            while(doneScan) {
                try {

                    byte[] replyBuffer = new byte[8000];
                    DatagramPacket reply = new DatagramPacket(replyBuffer, replyBuffer.length);
                    Log.i("UDP client: ", "about to wait to receive");
                    int waitTime = 10000;
                    socket.setSoTimeout(waitTime);
                    socket.receive(reply);
                    String text = new String(replyBuffer, 0, reply.getLength());
                    Log.d("Received text", text);

                    // When done
                    socket.close();
                    System.out.println("Success: " + portString);
                    connection.mServerPort = portString;
                    connection.mServerName = serverName;
                    profileManager.saveProfile(context, profile);
                    listener.onScanSuccess();
                    doneScan = false;
                } catch (IOException e) {
                    // A missing reply is a failure, and the port is not saved into the profile.
                    e.printStackTrace();
                    socket.close();
                    System.out.println("fail: Port " + portString);
                    listener.onScanFail();
                    doneScan = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (socket != null)
                socket.close();
            System.out.println("fail: Port " + portString);
            listener.onScanFail();
        }
    }
    /**
     * Runs the single-port probe off the main thread, choosing UDP or TCP from the last
     * connection's flag.
     */
    class PortScanTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            doPortScan();
            return null;
        }

        private String doPortScan() {
            if (isUdpProtocol()) {
                scanSinglePortUdp();
            } else {
                scanSinglePortTcp();
            }
            return null;
        }
    }

    /**
     * Does nothing in single-port mode, where executor stays null. In that mode finished is never
     * set here.
     */
    public void cancel(){
        try {
            if (executor != null){
                executor.pause();
                executor.shutdownNow();
                finished = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean isUdpProtocol(){
        return profile.mConnections[profile.mConnections.length-1].mUseUdp;
    }

    /**
     * Resolves udpHost when the last connection uses UDP, and fallbackHost otherwise. The
     * constructor passes host and serverName in that order.
     */
    class HostResolveTask extends AsyncTask<String, Void, String>{
        String udpHost;
        String fallbackHost;
        public HostResolveTask(String udpHost, String fallbackHost) {
            this.udpHost = udpHost;
            this.fallbackHost = fallbackHost;
        }

        @Override
        protected String doInBackground(String... strings) {
            return doResolve();
        }

        protected String doResolve(){
            try {
                InetAddress address;
                if (isUdpProtocol()) {
                    Log.e("AkcnServer",udpHost);
                    address = InetAddress.getByName(udpHost);
                } else {
                    Log.e("Host",fallbackHost);
                    address = InetAddress.getByName(fallbackHost);
                }
                // If the lookup fails, resolvedAddress stays null and the scan still starts.
                resolvedAddress = address.getHostAddress();
                Log.e("address",resolvedAddress);
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // doInBackground always returns null, so s is always null here.
            onHostResolved(s);
        }

        protected void onHostResolved(String s) {
            super.onPostExecute(s);
            startPortScan();
        }
    }
}
