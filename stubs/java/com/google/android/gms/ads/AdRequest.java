// Stand-in for the Google Mobile Ads SDK's AdRequest. The ad service is not rebuilt here (the
// served library also needs ad unit ids the project does not have), so: an empty request.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
