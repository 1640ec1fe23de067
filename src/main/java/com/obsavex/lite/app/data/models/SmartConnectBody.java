/*
 * Moshi-mapped wrapper around the smart_connect list of SmartConnect entries. It is parcelled by
 * writing the list with writeList and reading it into a new ArrayList using SmartConnect's class
 * loader.
 */
package com.obsavex.lite.app.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class SmartConnectBody implements Parcelable {
    public static final Parcelable.Creator<SmartConnectBody> CREATOR = new Parcelable.Creator<SmartConnectBody>() {
        @Override
        public SmartConnectBody createFromParcel(Parcel source) {
            return new SmartConnectBody(source);
        }

        @Override
        public SmartConnectBody[] newArray(int size) {
            return new SmartConnectBody[size];
        }
    };
    @Expose
    @Json(name = "smart_connect")
    private List<SmartConnect> smart_connect = null;

    public SmartConnectBody() {
    }

    protected SmartConnectBody(Parcel in) {
        // A null list is written with length -1 and reads back as an empty list, so a round trip
        // never yields null; elements are rebuilt through SmartConnect's CREATOR.
        this.smart_connect = new ArrayList<>();
        in.readList(this.smart_connect, SmartConnect.class.getClassLoader());
    }

    public List<SmartConnect> getSmartConnect() {
        return smart_connect;
    }

    public void setSmartConnect(List<SmartConnect> smart_connect) {
        this.smart_connect = smart_connect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element goes through writeValue and so through SmartConnect.writeToParcel, nested
        // ProtocolSwitch included.
        dest.writeList(this.smart_connect);
    }
}
