/*
 * Data center read from JSON, with an id, name, hostname and an IP address to ping. It also holds
 * two local fields, reachable and responseTime, that are filled in with setters rather than from
 * JSON. All six fields, local ones included, are written to a Parcel so the object can cross
 * Android component boundaries. CREATOR reads them back in the same order.
 */
package com.lorrovia.sdk.android.data.model.dataCenters;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.squareup.moshi.Json;

public class DataCenterModel implements Parcelable {

    @Expose
    @Json(name = "id")
    private int id;

    @Expose
    @Json(name = "name")
    private String name;

    @Expose
    @Json(name = "ping_ip_address")
    private String pingIpAddress;

    @Expose
    @Json(name = "host_name")
    private String hostName;

    /**
     * No JSON key annotation; it starts as false until setReachable is called.
     */
    private boolean reachable;

    /**
     * No JSON key annotation; it starts as 0 until setResponseTime is called.
     */
    private int responseTime;

    public String getHostName() {
        return hostName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPingIpAddress() {
        return pingIpAddress;
    }

    public int getResponseTime() {
        return responseTime;
    }

    public boolean isReachable() {
        return reachable;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPingIpAddress(String pingIpAddress) {
        this.pingIpAddress = pingIpAddress;
    }

    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    public void setResponseTime(int responseTime) {
        this.responseTime = responseTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order is id, name, pingIpAddress, hostName, reachable, responseTime. createFromParcel
        // must read in exactly this order, or the casts there will fail or pick up the wrong
        // fields.
        parcel.writeValue(id);
        parcel.writeValue(name);
        parcel.writeValue(pingIpAddress);
        parcel.writeValue(hostName);
        parcel.writeValue(reachable);
        parcel.writeValue(responseTime);
    }

    public static final Creator<DataCenterModel> CREATOR = new Creator<DataCenterModel>() {
        @SuppressWarnings({"unchecked"})
        @Override
        public DataCenterModel createFromParcel(Parcel parcel) {
            DataCenterModel instance = new DataCenterModel();
            instance.id = ((int) parcel.readValue((int.class.getClassLoader())));
            instance.name = ((String) parcel.readValue((String.class.getClassLoader())));
            instance.pingIpAddress = ((String) parcel.readValue((String.class.getClassLoader())));
            instance.hostName = ((String) parcel.readValue((String.class.getClassLoader())));
            // writeValue stored a Boolean, and the cast unboxes it into the primitive field.
            instance.reachable = ((boolean) parcel.readValue((Boolean.class.getClassLoader())));
            instance.responseTime = ((int) parcel.readValue((Integer.class.getClassLoader())));
            return instance;
        }

        @Override
        public DataCenterModel[] newArray(int size) {
            return new DataCenterModel[size];
        }

    };
}
