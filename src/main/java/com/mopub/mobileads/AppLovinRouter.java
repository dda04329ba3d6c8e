/*
 * Copies an AppLovin creative ID, as a decimal string, onto the ad response, doing nothing when
 * the ad data or its response is null.
 */
package com.mopub.mobileads;

import com.mopub.network.AdResponse;

public class AppLovinRouter {
    static void extractCreativeId(final long creativeId, final AdData adData) {
        if (adData != null) {
            final AdResponse response = adData.getAdResponse();
            if (response != null) {
                response.setNwkCreativeId(String.valueOf(creativeId));
            }
        }
    }
}
