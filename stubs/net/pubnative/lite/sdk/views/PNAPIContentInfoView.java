// Stand-in for the HyBid SDK's net.pubnative.lite.sdk.views.PNAPIContentInfoView with the instance
// step (closeLayout) that merged runnables of the project call. No HyBid SDK is here, so the step ends
// there.
package net.pubnative.lite.sdk.views;

public class PNAPIContentInfoView {
    public void closeLayout() {
    }
}
