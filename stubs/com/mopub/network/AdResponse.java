// Stand-in for the MoPub SDK's AdResponse: the answer of the ad server to an ad unit's request. No
// ad server is reached, so no stand-in request has one.
package com.mopub.network;

public final class AdResponse {

    private final String adUnitId;
    private final String networkType;
    private String nwkCreativeId;

    AdResponse(String adUnitId, String networkType) {
        this.adUnitId = adUnitId;
        this.networkType = networkType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkType() {
        return networkType;
    }

    /** The id of the creative the filling network served, as the app's network routers set it. */
    public String getNwkCreativeId() {
        return nwkCreativeId;
    }

    public void setNwkCreativeId(String nwkCreativeId) {
        this.nwkCreativeId = nwkCreativeId;
    }

    /** The revenue and network of the impression; null when the ad server reported none. */
    public ImpressionData getImpressionData() {
        return null;
    }
}
