// Stand-in for the ironSource SDK's NetworkSettings: the settings of one network (provider) that
// LevelPlay hands to a custom adapter's ad units.
package com.ironsource.mediationsdk.model;

public class NetworkSettings {

    public NetworkSettings(String providerName) {
    }
}
