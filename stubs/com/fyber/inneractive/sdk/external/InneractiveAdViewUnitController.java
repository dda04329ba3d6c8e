// Stand-in for the Fyber Marketplace (Inneractive) SDK's InneractiveAdViewUnitController: shows a
// spot's loaded banner in a view. Binding fills the view with a placeholder banner
// (standin.ads.StandInBanner) and reports an impression; tapping it reports clicked.
package com.fyber.inneractive.sdk.external;

import android.widget.FrameLayout;

import standin.ads.StandInBanner;

public class InneractiveAdViewUnitController {

    private InneractiveAdSpot adSpot;
    private InneractiveAdViewEventsListenerAdapter eventsListener;

    public InneractiveAdViewUnitController() {
    }

    void setAdSpot(InneractiveAdSpot adSpot) {
        this.adSpot = adSpot;
    }

    public void setEventsListener(InneractiveAdViewEventsListenerAdapter listener) {
        eventsListener = listener;
    }

    public void bindView(FrameLayout view) {
        StandInBanner.fill(view, "Fyber", () -> {
            if (eventsListener != null) {
                eventsListener.onAdClicked(adSpot);
            }
        });
        if (eventsListener != null) {
            eventsListener.onAdImpression(adSpot);
        }
    }
}
