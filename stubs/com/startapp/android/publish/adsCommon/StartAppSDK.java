// Stand-in for the StartApp SDK's initializer (ads are not rebuilt here): it keeps the app id and
// logs it. Nothing contacts a network.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    static String appId;

    /**
     * Only stores and logs the id; StartApp's init sets up its SDK.
     */
    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
        Log.i("StartApp", "init " + appId);
    }
}
