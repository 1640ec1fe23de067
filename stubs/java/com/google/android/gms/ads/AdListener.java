// Stand-in for the Google Mobile Ads SDK's AdListener. The ad service is not rebuilt here (the
// served library also needs ad unit ids the project does not have), so: empty callbacks.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
