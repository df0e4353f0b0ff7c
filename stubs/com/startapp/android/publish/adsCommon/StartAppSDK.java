/*
 * Stand-in for the StartApp ad SDK, an ad service that can't be had here: it takes the app's calls
 * and shows no ads.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
