/*
 * One smart-connect entry: server_type, protocol_number, dns, multiport and a nested
 * ProtocolSwitch, mapped from JSON through Moshi's @Json. The parcel order differs from the
 * declaration order: protocol_number, dns, server_type, multiport, then protocol_switch. The
 * Parcel constructor reads in exactly that order. The nested ProtocolSwitch is written with
 * writeValue as a Parcelable and read back with its own class loader, and a null switch comes back
 * as null.
 */
package com.obsavex.lite.app.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.squareup.moshi.Json;

public class SmartConnect implements Parcelable {
    public static final Parcelable.Creator<SmartConnect> CREATOR = new Parcelable.Creator<SmartConnect>() {
        @Override
        public SmartConnect createFromParcel(Parcel source) {
            return new SmartConnect(source);
        }

        @Override
        public SmartConnect[] newArray(int size) {
            return new SmartConnect[size];
        }
    };
    @Expose
    @Json(name = "server_type")
    private String server_type;
    @Expose
    @Json(name = "protocol_number")
    private int protocol_number;
    @Expose
    @Json(name = "dns")
    private String dns;
    @Expose
    @Json(name = "multiport")
    private int multiport;
    @Expose
    @Json(name = "protocol_switch")
    private ProtocolSwitch protocol_switch;

    public SmartConnect() {
    }

    /**
     * dns and server_type are both Strings, so swapping their reads would raise no error but would
     * put each value into the other field; the order must match writeToParcel.
     */
    protected SmartConnect(Parcel in) {
        this.protocol_number = (Integer) in.readValue(int.class.getClassLoader());
        this.dns = (String) in.readValue(String.class.getClassLoader());
        this.server_type = (String) in.readValue(String.class.getClassLoader());
        this.multiport = (Integer) in.readValue(int.class.getClassLoader());
        // ProtocolSwitch's class loader lets readValue locate its CREATOR when rebuilding the
        // nested object.
        this.protocol_switch = (ProtocolSwitch) in.readValue(ProtocolSwitch.class.getClassLoader());
    }

    public String getServer_type() {
        return server_type;
    }

    public void setServer_type(String server_type) {
        this.server_type = server_type;
    }

    public int getProtocol_number() {
        return protocol_number;
    }

    public void setProtocol_number(int protocol_number) {
        this.protocol_number = protocol_number;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public int getMultiport() {
        return multiport;
    }

    public void setMultiport(int multiport) {
        this.multiport = multiport;
    }

    public ProtocolSwitch getProtocol_switch() {
        return protocol_switch;
    }

    public void setProtocol_switch(ProtocolSwitch protocol_switch) {
        this.protocol_switch = protocol_switch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.protocol_number);
        dest.writeValue(this.dns);
        dest.writeValue(this.server_type);
        dest.writeValue(this.multiport);
        // writeValue writes a Parcelable's class name before its contents, which is what lets the
        // readValue call in the constructor rebuild it.
        dest.writeValue(this.protocol_switch);
    }
}
