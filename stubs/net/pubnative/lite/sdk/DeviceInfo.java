// Stand-in for the HyBid (PubNative) SDK's net.pubnative.lite.sdk.DeviceInfo: only the listener type
// that a merged callback of the project implements.
package net.pubnative.lite.sdk;

public class DeviceInfo {
    public interface Listener {
        void onInfoLoaded();
    }
}
