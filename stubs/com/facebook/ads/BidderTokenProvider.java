// Stand-in for the Audience Network SDK's BidderTokenProvider: the token that identifies this app
// install in a bid request. Made once the SDK is initialized and kept for the process; null before.
package com.facebook.ads;

import android.content.Context;

import java.util.UUID;

public final class BidderTokenProvider {

    private static String token;

    private BidderTokenProvider() {
    }

    public static synchronized String getBidderToken(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            return null;
        }
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
