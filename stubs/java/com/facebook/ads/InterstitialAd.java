// Stand-in for the ad service SDK, which no registry serves: loads report "no ad", so ad spaces stay empty.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        // Reports no fill during the call, unlike the real asynchronous load.
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public void show() {
    }

    @Override
    public void destroy() {
    }
}
