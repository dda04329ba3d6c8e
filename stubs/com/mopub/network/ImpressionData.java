// Stand-in for the MoPub SDK's ImpressionData: the revenue, the filling network and the ad group and
// ad unit names that the ad server reports with an ad response (see AdResponse: no stand-in request
// has one).
package com.mopub.network;

public final class ImpressionData {

    private final Double publisherRevenue;
    private final String networkName;
    private final String adGroupName;
    private final String adUnitName;

    ImpressionData(Double publisherRevenue, String networkName, String adGroupName, String adUnitName) {
        this.publisherRevenue = publisherRevenue;
        this.networkName = networkName;
        this.adGroupName = adGroupName;
        this.adUnitName = adUnitName;
    }

    public Double getPublisherRevenue() {
        return publisherRevenue;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getAdGroupName() {
        return adGroupName;
    }

    public String getAdUnitName() {
        return adUnitName;
    }
}
