// Stand-in for the Ogury SDK's Ogury: keeps the privacy data the app passes on.
package com.ogury.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Ogury {

    private static final Map<String, Object> privacyData = new HashMap<>();

    private Ogury() {
    }

    public static synchronized void setPrivacyData(Context context, String key, boolean value) {
        privacyData.put(key, value);
    }
}
