/*
 * A Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip through CREATOR yields a new empty instance. The only constructor is
 * the protected one taking a Parcel.
 */
package com.obsavex.lite.app.data.retrofitResponses;

import android.os.Parcel;
import android.os.Parcelable;

public class SupportTicketResponse implements Parcelable {

    protected SupportTicketResponse(Parcel in) {
    }

    public static final Creator<SupportTicketResponse> CREATOR = new Creator<SupportTicketResponse>() {
        @Override
        public SupportTicketResponse createFromParcel(Parcel in) {
            return new SupportTicketResponse(in);
        }

        @Override
        public SupportTicketResponse[] newArray(int size) {
            return new SupportTicketResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
