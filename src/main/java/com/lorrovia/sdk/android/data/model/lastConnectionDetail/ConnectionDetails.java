/*
 * Process-wide, mutable record of the current or last VPN connection. It holds the user, country,
 * server, IP, device type, bandwidth, session duration, speed-test method and protocol.
 * getConnectionDetails lazily creates a single shared instance, and callers fill it through
 * setters. setConnectionDetails can replace or clear that instance. The next get after a clear
 * starts again from a blank record.
 */
package com.lorrovia.sdk.android.data.model.lastConnectionDetail;

import com.lorrovia.sdk.android.data.model.protocol.Protocol;

public class ConnectionDetails {


    private String username;

    /**
     * Most String fields start as "" rather than null, but username starts as null.
     */
    private String country = "";

    /**
     * Older string form of the protocol, kept alongside the Protocol object.
     */
    @Deprecated
    private String protocol_no = "";

    /**
     * Integer fields start at 0 until set.
     */
    private int session_duration;

    private String ip_address = "";

    private String device_type = "";

    private int bandwidth;

    private String serverAddress = "";

    private String serverType = "";

    private String speedTestMethod = "";

    private Protocol protocol;

    /**
     * Single shared instance that every caller of getConnectionDetails reads and mutates.
     */
    private static ConnectionDetails connectionDetails;

    private ConnectionDetails() {
    }

    public static ConnectionDetails getConnectionDetails() {
        // Not synchronized, so two threads racing here on first use could each create a separate
        // record.
        if(connectionDetails==null)
            connectionDetails = new ConnectionDetails();
        return connectionDetails;
    }

    public static void setConnectionDetails(ConnectionDetails connectionDetails) {
        // Passing null clears the shared record, and the next getConnectionDetails returns a new
        // blank one.
        ConnectionDetails.connectionDetails = connectionDetails;
    }

    public int getBandwidth() {
        return bandwidth;
    }

    public String getCountry() {
        return country;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getIp_address() {
        return ip_address;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    @Deprecated
    public String getProtocol_no() {
        return protocol_no;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getServerType() {
        return serverType;
    }

    public int getSession_duration() {
        return session_duration;
    }

    public String getSpeedTestMethod() {
        return speedTestMethod;
    }

    public String getUsername() {
        return username;
    }

    public void setBandwidth(int bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    @Deprecated
    public void setProtocol_no(String protocol_no) {
        this.protocol_no = protocol_no;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public void setSession_duration(int session_duration) {
        this.session_duration = session_duration;
    }

    public void setSpeedTestMethod(String speedTestMethod) {
        this.speedTestMethod = speedTestMethod;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
