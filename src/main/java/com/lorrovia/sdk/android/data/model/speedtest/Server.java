/*
 * Describes one server entry from a server-list response, mapped from snake_case JSON keys by
 * Moshi. It also implements Parcelable so a Server can be passed between Android components. The
 * Parcel constructor reads fields in the same order writeToParcel writes them, and CREATOR
 * rebuilds single objects and arrays.
 */
package com.lorrovia.sdk.android.data.model.speedtest;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

public class Server implements Parcelable {

    @Json(name = "host")
    private String host;

    @Json(name = "hub_key")
    private String hubKey;

    @Json(name = "acknowledgement_server")
    private String acknowledgementServer;

    @Json(name = "port_number")
    private String portNumber;

    @Json(name = "protocol_no")
    private int protocolNo;

    @Json(name = "destination_country")
    private int destinationCountry;

    @Json(name = "server_type")
    private String serverType;

    @Json(name = "speedtest_method")
    private String speedtestMethod;

    /**
     * The JSON key "multiport" fills isMultiPort, kept as a String rather than a boolean, so its
     * getter returns the raw text.
     */
    @Json(name = "multiport")
    private String isMultiPort;

    /**
     * Gives JSON adapters a no-argument constructor to create the object before filling fields.
     */
    public Server() {
    }


    /**
     * Reads every field in exactly the order writeToParcel writes them; reordering one side
     * without the other shifts every later value.
     */
    protected Server(Parcel in) {
        host = in.readString();
        hubKey = in.readString();
        acknowledgementServer = in.readString();
        portNumber = in.readString();
        protocolNo = in.readInt();
        destinationCountry = in.readInt();
        serverType = in.readString();
        speedtestMethod = in.readString();
        isMultiPort = in.readString();
    }

    public static final Creator<Server> CREATOR = new Creator<Server>() {
        @Override
        public Server createFromParcel(Parcel in) {
            return new Server(in);
        }

        @Override
        public Server[] newArray(int size) {
            return new Server[size];
        }
    };

    public String getAcknowledgementServer() {
        return acknowledgementServer;
    }

    public int getDestinationCountry() {
        return destinationCountry;
    }

    public String getHost() {
        return host;
    }

    public String getHubKey() {
        return hubKey;
    }

    public String getIsMultiPort() {
        return isMultiPort;
    }

    public String getPortNumber() {
        return portNumber;
    }

    public int getProtocolNo() {
        return protocolNo;
    }

    public String getServerType() {
        return serverType;
    }

    public String getSpeedtestMethod() {
        return speedtestMethod;
    }

    /**
     * hubKey, destinationCountry and speedtestMethod have no setters, so they are set only by JSON
     * parsing or the Parcel constructor.
     */
    public void setAcknowledgementServer(String acknowledgementServer) {
        this.acknowledgementServer = acknowledgementServer;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIsMultiPort(String isMultiPort) {
        this.isMultiPort = isMultiPort;
    }

    public void setPortNumber(String port) {
        this.portNumber = port;
    }

    public void setProtocolNo(int protocolNo) {
        this.protocolNo = protocolNo;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeString(hubKey);
        dest.writeString(acknowledgementServer);
        dest.writeString(portNumber);
        dest.writeInt(protocolNo);
        dest.writeInt(destinationCountry);
        dest.writeString(serverType);
        dest.writeString(speedtestMethod);
        dest.writeString(isMultiPort);
    }
}
