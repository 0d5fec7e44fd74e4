/*
 * Stand-in for the StartApp ad SDK's StartAppAd (an ad service, not served by any registry here):
 * it shows no ad.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    public static void showAd(Context context) {
    }
}
