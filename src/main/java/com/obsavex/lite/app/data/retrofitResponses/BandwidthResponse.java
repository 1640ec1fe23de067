/*
 * Wraps a bandwidth API reply as a header plus a Bandwidth body. Moshi reads it through @Json and
 * Gson through @Expose, both under the keys "header" and "body". It can also be passed between
 * Android components as a Parcelable. CREATOR builds an instance with the implicit no-arg
 * constructor and reads the two values back in the order writeToParcel wrote them.
 */
package com.obsavex.lite.app.data.retrofitResponses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.obsavex.lite.app.data.models.Bandwidth;
import com.obsavex.lite.app.data.models.Header;
import com.squareup.moshi.Json;

public class BandwidthResponse implements Parcelable {

    @Expose
    @Json(name = "header")
    private Header header;
    @Expose
    @Json(name = "body")
    private Bandwidth body;

    public final static Parcelable.Creator<BandwidthResponse> CREATOR = new Creator<BandwidthResponse>() {
        @Override
        public BandwidthResponse createFromParcel(Parcel in) {
            BandwidthResponse instance = new BandwidthResponse();
            instance.header = (Header) in.readValue((Header.class.getClassLoader()));
            instance.body = (Bandwidth) in.readValue((Bandwidth.class.getClassLoader()));
            return instance;
        }

        @Override
        public BandwidthResponse[] newArray(int size) {
            return (new BandwidthResponse[size]);
        }
    };

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public Bandwidth getBody() {
        return body;
    }

    public void setBody(Bandwidth body) {
        this.body = body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(header);
        dest.writeValue(body);
    }

}
