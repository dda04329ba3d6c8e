// Stand-in for the HyBid (PubNative) SDK's Ad: a served ad and its eCPM in points.
package net.pubnative.lite.sdk.models;

public final class Ad {

    private final Integer ecpm;

    public Ad(Integer ecpm) {
        this.ecpm = ecpm;
    }

    public Integer getEcpm() {
        return ecpm;
    }
}
