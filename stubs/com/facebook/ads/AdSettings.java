// Stand-in for the Audience Network SDK's AdSettings (ads are not rebuilt here): test devices are
// only logged.
package com.facebook.ads;

import android.util.Log;

public class AdSettings {
    public static void addTestDevice(String deviceId) {
        Log.i("AudienceNetwork", "addTestDevice " + deviceId);
    }
}
