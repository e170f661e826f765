// Stand-in for Google's ad view (the ad service is not rebuilt here): it inflates from the layouts and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here, whereas the real AdView fetches and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
