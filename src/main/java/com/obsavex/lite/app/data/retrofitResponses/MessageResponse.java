/*
 * Wraps an API reply that carries only a header, mapped from the "header" key by Moshi @Json or
 * Gson @Expose. It is Parcelable: writeToParcel writes that single value, and CREATOR reads it
 * back into an instance made with the implicit no-arg constructor.
 */
package com.obsavex.lite.app.data.retrofitResponses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.obsavex.lite.app.data.models.Header;
import com.squareup.moshi.Json;

public class MessageResponse implements Parcelable {

    @Expose
    @Json(name = "header")
    private Header header;

    public final static Parcelable.Creator<MessageResponse> CREATOR = new Creator<MessageResponse>() {


        // These methods carry no @Override but still implement the Creator interface methods.
        @SuppressWarnings({
                "unchecked"
        })
        public MessageResponse createFromParcel(Parcel in) {
            MessageResponse instance = new MessageResponse();
            instance.header = ((Header) in.readValue((Header.class.getClassLoader())));
            return instance;
        }

        public MessageResponse[] newArray(int size) {
            return (new MessageResponse[size]);
        }

    };

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(header);
    }

}
