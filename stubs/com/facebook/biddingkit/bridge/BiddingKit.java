// Stand-in for Facebook's Bidding Kit entry point: initialization and the debug flag.
package com.facebook.biddingkit.bridge;

import android.content.Context;

public final class BiddingKit {

    private static volatile boolean initialized;
    private static volatile boolean debugBuild;

    private BiddingKit() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setDebugBuild(boolean enabled) {
        debugBuild = enabled;
    }
}
