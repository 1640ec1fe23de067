// Stand-in for the Google Mobile Ads SDK's banner AdView. The ad service is not rebuilt here (the
// served library also needs ad unit ids the project does not have), so: an empty view that never
// shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
