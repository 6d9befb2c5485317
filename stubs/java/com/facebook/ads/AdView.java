// Stand-in for the ad service SDK, which no registry serves: loads report "no ad", so ad spaces stay empty.
package com.facebook.ads;

import android.content.Context;

/** The banner; the stand-in has none to load. */
public class AdView {
    public AdView(Context context, String placementId) {
    }

    /**
     * Requests nothing, unlike the real banner.
     */
    public void load() {
    }
}
