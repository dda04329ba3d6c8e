// Stand-in for the HyBid (PubNative) SDK's LeaderboardRequestManager (requests as RequestManager says).
package net.pubnative.lite.sdk.api;

public class LeaderboardRequestManager extends RequestManager {
}
