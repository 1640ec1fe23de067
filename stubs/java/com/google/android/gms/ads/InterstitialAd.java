// Stand-in for the Google Mobile Ads SDK's InterstitialAd. The ad service is not rebuilt here (the
// served library also needs ad unit ids the project does not have), so: no ad ever loads, a load
// reports a failure to the listener and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    /** AdRequest.ERROR_CODE_NO_FILL of the real SDK. */
    private static final int NO_FILL = 3;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
