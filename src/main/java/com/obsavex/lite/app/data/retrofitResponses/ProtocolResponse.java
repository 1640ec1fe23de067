/*
 * Wraps a protocol-list API reply as a header plus a ProtocolBody, a model type from an imported
 * SDK. The keys "header" and "body" are mapped by Moshi @Json or Gson @Expose. It is Parcelable,
 * with CREATOR delegating to the Parcel constructor, which reads in the same order writeToParcel
 * writes.
 */
package com.obsavex.lite.app.data.retrofitResponses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.lorrovia.sdk.android.data.model.protocol.ProtocolBody;
import com.obsavex.lite.app.data.models.Header;
import com.squareup.moshi.Json;

public class ProtocolResponse implements Parcelable {

    @Expose
    @Json(name = "header")
    private Header header;
    @Expose
    @Json(name = "body")
    private ProtocolBody body;

    /**
     * This is the only declared constructor, so outside this package only subclasses can create an
     * instance directly.
     */
    protected ProtocolResponse(Parcel in) {
        header = (Header) in.readValue(Header.class.getClassLoader());
        body = (ProtocolBody) in.readValue(ProtocolBody.class.getClassLoader());
    }

    public static final Creator<ProtocolResponse> CREATOR = new Creator<ProtocolResponse>() {
        @Override
        public ProtocolResponse createFromParcel(Parcel in) {
            return new ProtocolResponse(in);
        }

        @Override
        public ProtocolResponse[] newArray(int size) {
            return new ProtocolResponse[size];
        }
    };

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public ProtocolBody getBody() {
        return body;
    }

    public void setBody(ProtocolBody body) {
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
