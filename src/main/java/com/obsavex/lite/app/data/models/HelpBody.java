/*
 * Container for help data: a list of HelpContent entries plus a timestamp string, mapped to the
 * JSON keys helpContent and sTimeStamp through Moshi's @Json and also marked with Gson's @Expose.
 * For parcelling, the list is written with writeList and then the timestamp; the constructor reads
 * both back in that order.
 */
package com.obsavex.lite.app.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class HelpBody implements Parcelable {
    public static final Creator<HelpBody> CREATOR = new Creator<HelpBody>() {
        @Override
        public HelpBody createFromParcel(Parcel source) {
            return new HelpBody(source);
        }

        @Override
        public HelpBody[] newArray(int size) {
            return new HelpBody[size];
        }
    };
    @Expose
    @Json(name = "helpContent")
    private List<HelpContent> helpContent = null;
    @Expose
    @Json(name = "sTimeStamp")
    private String sTimeStamp;

    public HelpBody() {
    }

    protected HelpBody(Parcel in) {
        // Reading always produces a non-null list: a null list is written as length -1, which
        // reads back as an empty ArrayList. Elements are rebuilt through HelpContent's CREATOR,
        // found with HelpContent's class loader.
        this.helpContent = new ArrayList<>();
        in.readList(this.helpContent, HelpContent.class.getClassLoader());
        this.sTimeStamp = (String) in.readValue(String.class.getClassLoader());
    }

    public List<HelpContent> getHelpContent() {
        return helpContent;
    }

    public void setHelpContent(List<HelpContent> helpContent) {
        this.helpContent = helpContent;
    }

    public String getSTimeStamp() {
        return sTimeStamp;
    }

    public void setSTimeStamp(String sTimeStamp) {
        this.sTimeStamp = sTimeStamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element with writeValue, so each HelpContent is parcelled through
        // its own writeToParcel.
        dest.writeList(this.helpContent);
        dest.writeValue(this.sTimeStamp);
    }
}
