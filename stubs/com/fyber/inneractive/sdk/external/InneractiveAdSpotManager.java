// Stand-in for the Fyber Marketplace (Inneractive) SDK's InneractiveAdSpotManager: creates ad spots.
package com.fyber.inneractive.sdk.external;

public final class InneractiveAdSpotManager {

    private static final InneractiveAdSpotManager INSTANCE = new InneractiveAdSpotManager();

    private InneractiveAdSpotManager() {
    }

    public static InneractiveAdSpotManager get() {
        return INSTANCE;
    }

    public InneractiveAdSpot createSpot() {
        return new InneractiveAdSpot();
    }
}
