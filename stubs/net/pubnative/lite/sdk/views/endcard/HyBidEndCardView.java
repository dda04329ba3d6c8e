// Stand-in for HyBid's net.pubnative.lite.sdk.views.endcard.HyBidEndCardView: its shrunk click
// handler (a) that a merged listener of the project calls. No end card is shown here, so the click
// ends there.
package net.pubnative.lite.sdk.views.endcard;

import android.view.View;

public class HyBidEndCardView {
    public static void a(HyBidEndCardView endCardView, View view) {
    }

    public static void e(HyBidEndCardView endCardView) {
    }
}
