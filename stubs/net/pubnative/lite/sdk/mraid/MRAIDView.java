// Stand-in for HyBid's net.pubnative.lite.sdk.mraid.MRAIDView: only the listener type that merged
// callbacks of the project implement.
package net.pubnative.lite.sdk.mraid;

public class MRAIDView {
    public interface OnExpandCreativeFailListener {
        void onExpandFailed();
    }

    public static void f(MRAIDView view) {
    }
}
