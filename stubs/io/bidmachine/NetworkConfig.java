// Stand-in for the BidMachine SDK's NetworkConfig: an extra network and the ad units it serves,
// by format and orientation.
package io.bidmachine;

import java.util.ArrayList;
import java.util.List;

public abstract class NetworkConfig {

    private final String networkName;
    private final List<String> mediationConfigs = new ArrayList<>();

    protected NetworkConfig(String networkName) {
        this.networkName = networkName;
    }

    protected void addMediationConfig(AdsFormat format, String adUnit, Orientation orientation) {
        mediationConfigs.add(format + "/" + orientation + "/" + adUnit);
    }

    @Override
    public String toString() {
        return networkName + mediationConfigs;
    }
}
