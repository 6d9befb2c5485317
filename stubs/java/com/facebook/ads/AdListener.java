// Stand-in for the ad service SDK, which no registry serves: loads report "no ad", so ad spaces stay empty.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
