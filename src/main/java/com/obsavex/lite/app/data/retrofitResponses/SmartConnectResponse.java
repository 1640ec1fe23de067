/*
 * Wraps a smart-connect API reply as a header plus a SmartConnectBody, mapped from the "header"
 * and "body" keys by Moshi @Json or Gson @Expose. It is Parcelable: CREATOR delegates to the
 * Parcel constructor, which reads the two values in the order writeToParcel writes them.
 */
package com.obsavex.lite.app.data.retrofitResponses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.obsavex.lite.app.data.models.Header;
import com.obsavex.lite.app.data.models.SmartConnectBody;
import com.squareup.moshi.Json;

public class SmartConnectResponse implements Parcelable {

    @Expose
    @Json(name = "header")
    private Header header;
    @Expose
    @Json(name = "body")
    private SmartConnectBody body;

    /**
     * This is the only declared constructor, so outside this package only subclasses can create an
     * instance directly.
     */
    protected SmartConnectResponse(Parcel in) {
        header = (Header) in.readValue(Header.class.getClassLoader());
        body = (SmartConnectBody) in.readValue(SmartConnectBody.class.getClassLoader());
    }

    public static final Creator<SmartConnectResponse> CREATOR = new Creator<SmartConnectResponse>() {
        @Override
        public SmartConnectResponse createFromParcel(Parcel in) {
            return new SmartConnectResponse(in);
        }

        @Override
        public SmartConnectResponse[] newArray(int size) {
            return new SmartConnectResponse[size];
        }
    };

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public SmartConnectBody getBody() {
        return body;
    }

    public void setBody(SmartConnectBody body) {
        this.body = body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Header then body. This order must match the reads in the constructor.
        dest.writeValue(header);
        dest.writeValue(body);
    }

}
