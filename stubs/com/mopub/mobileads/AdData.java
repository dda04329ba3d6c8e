// Stand-in for the MoPub SDK's AdData: what MoPub hands a mediated network's adapter for one ad,
// with the ad server's response to it (see AdResponse: no stand-in request has one).
package com.mopub.mobileads;

import com.mopub.network.AdResponse;

public class AdData {

    private AdResponse adResponse;

    /** Null: no stand-in request has an ad server's response. */
    public AdResponse getAdResponse() {
        return adResponse;
    }
}
