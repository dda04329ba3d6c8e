// Stand-in for HyBid's net.pubnative.lite.sdk.mraid.nativefeature.MRAIDNativeFeatureProvider: the
// static step (b) that merged runnables of the project call. No HyBid SDK is here, so the step ends
// there.
package net.pubnative.lite.sdk.mraid.nativefeature;

public class MRAIDNativeFeatureProvider {
    public static void b(MRAIDNativeFeatureProvider provider, String value) {
    }
}
