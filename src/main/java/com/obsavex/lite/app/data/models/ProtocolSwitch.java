/*
 * Pair of integers, protocol_number and multiport, mapped from JSON through Moshi's @Json and
 * parcelable for passing between components. The accessors use camelCase names that differ from
 * the snake_case fields. writeToParcel writes protocol_number and then multiport, and the Parcel
 * constructor reads them in that order.
 */
package com.obsavex.lite.app.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.squareup.moshi.Json;

public class ProtocolSwitch implements Parcelable {
    public static final Parcelable.Creator<ProtocolSwitch> CREATOR = new Parcelable.Creator<ProtocolSwitch>() {
        @Override
        public ProtocolSwitch createFromParcel(Parcel source) {
            return new ProtocolSwitch(source);
        }

        @Override
        public ProtocolSwitch[] newArray(int size) {
            return new ProtocolSwitch[size];
        }
    };
    @Expose
    @Json(name = "protocol_number")
    private int protocol_number;
    @Expose
    @Json(name = "multiport")
    private int multiport;

    public ProtocolSwitch() {
    }

    /**
     * Both ints were written as boxed Integers, which are never null, so the unboxing casts
     * succeed when read in the same order.
     */
    protected ProtocolSwitch(Parcel in) {
        this.protocol_number = (Integer) in.readValue(int.class.getClassLoader());
        this.multiport = (Integer) in.readValue(int.class.getClassLoader());
    }

    public int getProtocolNumber() {
        return protocol_number;
    }

    public void setProtocolNumber(int protocol_number) {
        this.protocol_number = protocol_number;
    }

    public int getMultiport() {
        return multiport;
    }

    public void setMultiport(int multiport) {
        this.multiport = multiport;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.protocol_number);
        dest.writeValue(this.multiport);
    }
}
