// Stand-in for the mobile ads SDK, which no registry serves: a load reports "no ad", so nothing is ever shown.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
