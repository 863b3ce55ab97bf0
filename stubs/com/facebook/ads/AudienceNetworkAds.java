// Stand-in for the Audience Network SDK's initializer (ads are not rebuilt here): it only logs.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        Log.i("AudienceNetwork", "initialize");
    }
}
