// Stand-in for the Audience Network SDK's banner view (ads are not rebuilt here): a plain visible
// placeholder with a word, 50 dp high. Nothing contacts a network.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x42, 0x67, 0xB2));
        setGravity(Gravity.CENTER);
        setHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Only logs here; the SDK's loadAd requests an ad in the background and reports the result to
     * a listener.
     */
    public void loadAd() {
        Log.i("AudienceNetwork", "banner loadAd " + placementId);
    }

    public void destroy() {
        Log.i("AudienceNetwork", "banner destroy " + placementId);
    }
}
