// Stand-in for the HyBid SDK's net.pubnative.lite.sdk.vpaid.protocol.BridgeEventHandler with the
// instance step (onAdStopped) that merged runnables of the project call. No HyBid SDK is here, so the
// step ends there.
package net.pubnative.lite.sdk.vpaid.protocol;

public class BridgeEventHandler {
    public void onAdStopped() {
    }
}
