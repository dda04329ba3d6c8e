// Stand-in for the Fyber Marketplace (Inneractive) SDK's InneractiveAdViewEventsListenerAdapter:
// the events of a banner spot, every one ignored unless overridden.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdViewEventsListenerAdapter {

    public void onAdImpression(InneractiveAdSpot adSpot) {
    }

    public void onAdClicked(InneractiveAdSpot adSpot) {
    }
}
