// Stand-in for the HyBid (PubNative) SDK's BannerRequestManager (requests as RequestManager says).
package net.pubnative.lite.sdk.api;

public class BannerRequestManager extends RequestManager {
}
