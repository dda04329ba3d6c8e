// Stand-in for the MoPub SDK's RequestRateTracker: the rate limit that an ad server's answer puts on
// an ad unit. No ad server is reached, so no ad unit is ever limited.
package com.mopub.network;

import java.util.HashMap;
import java.util.Map;

public final class RequestRateTracker {

    private static final RequestRateTracker INSTANCE = new RequestRateTracker();

    private final Map<String, Long> limitEnds = new HashMap<>();

    public static RequestRateTracker getInstance() {
        return INSTANCE;
    }

    /** Milliseconds until the ad unit's limit ends; 0 or less when it is not limited. */
    public synchronized long getTimeUntilLimitEnds(String adUnitId) {
        Long end = limitEnds.get(adUnitId);
        return end == null ? 0L : end - System.currentTimeMillis();
    }
}
