// Stand-in for the ad service's MobileAds (no ad service is reached here): only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Nothing to start: the stand-in serves no ads, AdView shows a plain banner in their place.
     */
    public static void initialize(Context context, String appId) {
    }
}
