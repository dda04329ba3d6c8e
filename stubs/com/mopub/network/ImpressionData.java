// Stand-in for the MoPub SDK's ImpressionData: the revenue and the filling network that the ad
// server reports with an ad response (see AdResponse: no stand-in request has one).
package com.mopub.network;

public final class ImpressionData {

    private final Double publisherRevenue;
    private final String networkName;

    ImpressionData(Double publisherRevenue, String networkName) {
        this.publisherRevenue = publisherRevenue;
        this.networkName = networkName;
    }

    public Double getPublisherRevenue() {
        return publisherRevenue;
    }

    public String getNetworkName() {
        return networkName;
    }
}
