/*
 * Wraps a user API reply as a header plus a UserModel body, mapped from the "header" and "body"
 * keys by Moshi @Json or Gson @Expose. It is Parcelable: CREATOR fills an instance made with the
 * implicit no-arg constructor, reading the values in the order writeToParcel writes them.
 */
package com.obsavex.lite.app.data.retrofitResponses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.obsavex.lite.app.data.models.Header;
import com.obsavex.lite.app.data.models.UserModel;
import com.squareup.moshi.Json;

public class UserResponse implements Parcelable {

    @Expose
    @Json(name = "header")
    private Header header;
    @Expose
    @Json(name = "body")
    private UserModel body;

    public final static Parcelable.Creator<UserResponse> CREATOR = new Creator<UserResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public UserResponse createFromParcel(Parcel in) {
            UserResponse instance = new UserResponse();
            instance.header = ((Header) in.readValue((Header.class.getClassLoader())));
            instance.body = ((UserModel) in.readValue((UserModel.class.getClassLoader())));
            return instance;
        }

        public UserResponse[] newArray(int size) {
            return (new UserResponse[size]);
        }

    };

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    /**
     * The JSON key is "body", but the accessors are named getUserModel and setUserModel.
     */
    public UserModel getUserModel() {
        return body;
    }

    public void setUserModel(UserModel body) {
        this.body = body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Header then body. This order must match createFromParcel.
        dest.writeValue(header);
        dest.writeValue(body);
    }
}
