// Stand-in for HyBid's ad feedback view: its shrunk expand-failed handler (a). No feedback form is
// shown here, so the event ends there.
package net.pubnative.lite.sdk.contentinfo;

public class AdFeedbackView {
    public static void a(AdFeedbackView view) {
    }
}
