// Stand-in for the Verizon Ads SDK's VASAds: keeps the privacy data.
package com.verizon.ads;

import java.util.HashMap;
import java.util.Map;

public final class VASAds {

    private static volatile Map<String, Object> privacyData = new HashMap<>();

    private VASAds() {
    }

    public static void setPrivacyData(Map<String, Object> data) {
        privacyData = new HashMap<>(data);
    }
}
