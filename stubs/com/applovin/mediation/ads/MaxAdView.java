// Stand-in for AppLovin MAX's banner view (com.applovin.mediation.ads.MaxAdView): the view of a
// loaded MAX banner and its listener. No SDK is here: the listener is kept and never called.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdListener;

public class MaxAdView extends FrameLayout {

    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void setListener(MaxAdListener listener) {
    }

    public void destroy() {
    }
}
