// Stand-in for the ad service SDK, which no registry serves: loads report "no ad", so ad spaces stay empty.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
