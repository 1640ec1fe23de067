/*
 * Wraps a help-content API reply as a header plus a HelpBody, mapped from the keys "header" and
 * "body" by Moshi @Json or Gson @Expose. It is Parcelable: the protected constructor does the
 * reading, CREATOR delegates to it, and the public no-arg constructor builds an empty instance for
 * other callers.
 */
package com.obsavex.lite.app.data.retrofitResponses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.obsavex.lite.app.data.models.Header;
import com.obsavex.lite.app.data.models.HelpBody;
import com.squareup.moshi.Json;

public class HelpContentResponse implements Parcelable {

    @Expose
    @Json(name = "header")
    private Header header;
    @Expose
    @Json(name = "body")
    private HelpBody body;

    public HelpContentResponse() {
    }

    /**
     * Reads in the order writeToParcel writes, header first and then body. Each class's loader
     * lets readValue rebuild that type.
     */
    protected HelpContentResponse(Parcel in) {
        header = (Header) in.readValue(Header.class.getClassLoader());
        body = (HelpBody) in.readValue(HelpBody.class.getClassLoader());
    }

    public static final Creator<HelpContentResponse> CREATOR = new Creator<HelpContentResponse>() {
        @Override
        public HelpContentResponse createFromParcel(Parcel in) {
            return new HelpContentResponse(in);
        }

        @Override
        public HelpContentResponse[] newArray(int size) {
            return new HelpContentResponse[size];
        }
    };

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public HelpBody getBody() {
        return body;
    }

    public void setBody(HelpBody body) {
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
