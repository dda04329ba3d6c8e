// Stand-in for the HyBid (PubNative) SDK's IntegrationType.
package net.pubnative.lite.sdk.models;

public enum IntegrationType {
    HEADER_BIDDING,
    IN_APP_BIDDING,
    STANDALONE,
    MEDIATION
}
