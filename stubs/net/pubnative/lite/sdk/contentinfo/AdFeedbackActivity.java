// Stand-in for HyBid's ad feedback screen: its shrunk expand-failed handler (a). No feedback form is
// shown here, so the event ends there.
package net.pubnative.lite.sdk.contentinfo;

public class AdFeedbackActivity {
    public static void a(AdFeedbackActivity activity) {
    }
}
