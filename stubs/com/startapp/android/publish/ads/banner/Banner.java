// Stand-in for the StartApp SDK's banner view (ads are not rebuilt here): a plain visible
// placeholder with a word. Nothing contacts a network.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

public class Banner extends TextView {
    public Banner(Activity activity) {
        super(activity);
        // Fixed text; the real banner loads and shows an ad.
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x00, 0x79, 0x6B));
        setHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
    }
}
