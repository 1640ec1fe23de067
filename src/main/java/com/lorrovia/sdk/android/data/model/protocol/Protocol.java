/*
 * VPN protocol model read from JSON by Gson or Moshi and flattenable into a Parcel. Identity rests
 * on number alone, so hashCode returns it and equals ignores name.
 */
package com.lorrovia.sdk.android.data.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.squareup.moshi.Json;

/**
 * A VPN protocol; two protocols are equal when their numbers are.
 */
public class Protocol implements Parcelable {

    @Expose
    @Json(name = "number")
    private int number;

    @Expose
    @Json(name = "name")
    private String name;

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // Example: protocols (3, "a") and (3, "b") are equal and share one hash bucket; a subclass
        // instance with number 3 also matches.
        return o instanceof Protocol && ((Protocol) o).number == number;
    }

    @Override
    public int hashCode() {
        return number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(number);
        parcel.writeString(name);
    }

    public static final Creator<Protocol> CREATOR = new Creator<Protocol>() {
        @Override
        public Protocol createFromParcel(Parcel parcel) {
            Protocol instance = new Protocol();
            // Reads the int, then the string, in the order writeToParcel writes them; changing one
            // side alone misaligns the parcel.
            instance.number = parcel.readInt();
            instance.name = parcel.readString();
            return instance;
        }

        @Override
        public Protocol[] newArray(int size) {
            return new Protocol[size];
        }
    };
}
