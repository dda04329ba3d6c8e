/*
 * Copies a network creative ID onto the ad response held in AdData, and does nothing when either
 * is null.
 */
package com.mopub.mobileads;

import com.mopub.network.AdResponse;

final class SmaatoRouter {

    /**
     * The private constructor keeps the class to static use only.
     */
    private SmaatoRouter() {}

    static void extractCreativeId(String creativeId, AdData adData) {
        if (adData == null) {
            return;
        }

        AdResponse adResponse = adData.getAdResponse();

        if (adResponse != null) {
            adResponse.setNwkCreativeId(creativeId);
        }
    }
}
