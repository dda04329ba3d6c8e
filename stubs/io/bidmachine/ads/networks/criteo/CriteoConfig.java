// Stand-in for BidMachine's Criteo network config: the publisher id and the ad units by format.
package io.bidmachine.ads.networks.criteo;

import io.bidmachine.AdsFormat;
import io.bidmachine.NetworkConfig;
import io.bidmachine.Orientation;

public final class CriteoConfig extends NetworkConfig {

    private final String publisherId;

    public CriteoConfig(String publisherId) {
        super("criteo");
        this.publisherId = publisherId;
    }

    public CriteoConfig withMediationConfig(AdsFormat format, String adUnitId) {
        return withMediationConfig(format, adUnitId, Orientation.Undefined);
    }

    public CriteoConfig withMediationConfig(AdsFormat format, String adUnitId, Orientation orientation) {
        addMediationConfig(format, adUnitId, orientation);
        return this;
    }
}
