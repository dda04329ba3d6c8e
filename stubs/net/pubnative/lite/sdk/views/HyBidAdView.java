// Stand-in for HyBid's net.pubnative.lite.sdk.views.HyBidAdView, named by a merged runnable of the
// project; the project uses none of its members.
package net.pubnative.lite.sdk.views;

public class HyBidAdView {
}
