// Stand-in for the BidMachine rendering SDK's io.bidmachine.rendering.ad.view.AdView with the static
// steps (q, r, u, l) that merged runnables of the project call. No BidMachine rendering SDK is here, so
// each step ends there.
package io.bidmachine.rendering.ad.view;

import io.bidmachine.rendering.model.Error;

public class AdView {
    public static void q(AdView adView) {
    }

    public static void r(AdView adView) {
    }

    public static void u(AdView adView, Error error) {
    }

    public static void l(AdView adView) {
    }
}
