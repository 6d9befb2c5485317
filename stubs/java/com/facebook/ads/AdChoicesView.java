// Stand-in for the ad service SDK, which no registry serves: loads report "no ad", so ad spaces stay empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    /**
     * Ignores both ad arguments and shows nothing, unlike the SDK's view.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
