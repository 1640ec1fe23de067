/*
 * Country entry read from JSON, with an id, name, ISO code, coordinates and supported protocols.
 * Moshi's @Json and Gson's @Expose map the same fields. The class also implements Parcelable so a
 * Country can be passed between Android components. writeToParcel and CREATOR must stay in step
 * field by field.
 */
package com.lorrovia.sdk.android.data.model.countries;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovia.sdk.android.data.model.protocol.Protocol;
import com.google.gson.annotations.Expose;
import com.squareup.moshi.Json;

import java.util.List;

public class Country implements Parcelable {

    @Expose
    @Json(name = "id")
    private int id;

    @Expose
    @Json(name = "name")
    private String name;

    @Expose
    @Json(name = "iso_code")
    private String isoCode;

    @Expose
    @Json(name = "latitude")
    private double latitude;

    @Expose
    @Json(name = "longitude")
    private double longitude;

    @Expose
    @Json(name = "protocol")
    private List<Protocol> protocols;

    /**
     * Has no JSON key annotation and is not written to the parcel, so it is 0 on any instance
     * rebuilt by CREATOR. It only holds what setLatency stores locally.
     */
    private int latency;


    public int getId() {
        return id;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public int getLatency() {
        return latency;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public List<Protocol> getProtocols() {
        return protocols;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProtocols(List<Protocol> protocols) {
        this.protocols = protocols;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(id);
        parcel.writeValue(name);
        parcel.writeValue(isoCode);
        parcel.writeValue(latitude);
        parcel.writeValue(longitude);
        parcel.writeValue(protocols);
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @SuppressWarnings({"unchecked"})
        @Override
        public Country createFromParcel(Parcel parcel) {
            Country instance = new Country();
            // Each readValue returns a boxed value, which the cast unboxes to the primitive field.
            // The class loader argument only matters for the Protocol list, whose elements need
            // Protocol's loader to be rebuilt.
            instance.id = ((int) parcel.readValue((int.class.getClassLoader())));
            instance.name = ((String) parcel.readValue((String.class.getClassLoader())));
            instance.isoCode = ((String) parcel.readValue((String.class.getClassLoader())));
            instance.latitude = ((double) parcel.readValue((double.class.getClassLoader())));
            instance.longitude = ((double) parcel.readValue((double.class.getClassLoader())));
            instance.protocols = ((List<Protocol>) parcel.readValue((Protocol.class.getClassLoader())));
            return instance;
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }

    };
}
