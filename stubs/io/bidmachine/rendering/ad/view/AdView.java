// Stand-in for BidMachine's io.bidmachine.rendering.ad.view.AdView: the static step (l) that merged
// runnables of the project call. No BidMachine SDK is here, so the step ends there.
package io.bidmachine.rendering.ad.view;

public class AdView {
    public static void l(AdView adView) {
    }
}
