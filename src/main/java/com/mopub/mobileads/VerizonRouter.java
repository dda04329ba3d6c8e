/*
 * Copies a Verizon creative's ID onto the ad response in AdData. A null AdData, CreativeInfo or
 * response leaves everything unchanged.
 */
package com.mopub.mobileads;

import com.mopub.network.AdResponse;
import com.verizon.ads.CreativeInfo;

final class VerizonRouter {

    static void extractCreativeId(CreativeInfo creativeInfo, AdData adData) {
        if (adData == null) {
            return;
        }

        AdResponse adResponse = adData.getAdResponse();

        // Both objects must be present, and the ID itself is passed on without any check.
        if (creativeInfo != null && adResponse != null) {
            adResponse.setNwkCreativeId(creativeInfo.getCreativeId());
        }
    }
}
