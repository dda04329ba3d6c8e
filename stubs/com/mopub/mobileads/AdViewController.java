// Stand-in for the MoPub SDK's AdViewController: what an ad view or interstitial got from the ad
// server for its last request. No ad server is reached, so it holds no ad response.
package com.mopub.mobileads;

import com.mopub.network.AdResponse;

public class AdViewController {

    private AdResponse adResponse;

    /** Null: no stand-in request has an ad server's response. */
    public AdResponse getAdResponse() {
        return adResponse;
    }
}
