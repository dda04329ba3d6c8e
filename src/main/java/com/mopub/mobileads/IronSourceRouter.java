/*
 * Builds IronSource's network configuration from an app key that the host app declares as manifest
 * meta-data, under the name in IRON_SOURCE_APP_KEY_META. A missing or empty key is logged with
 * setup instructions but still passed through. The one-entry map may then hold whatever the lookup
 * returned.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.text.TextUtils;

import com.lorrafen.ads.log.AdsLog;
import com.lorrafen.extensions.AppExtKt;

import java.util.Collections;
import java.util.Map;

public final class IronSourceRouter {
    private static final String IRON_SOURCE_APP_KEY_META = "com.lorrafen.IronSourceAppKey";

    public static Map<String, String> createNetworkConfiguration(Context context) {
        // Collections.singletonMap gives an immutable map with the single key applicationKey.
        return Collections.singletonMap("applicationKey", getAppIdFromManifest(context));
    }

    public static String getAppIdFromManifest(Context context) {
        String value = AppExtKt.getMetaData(context, IRON_SOURCE_APP_KEY_META);
        if (TextUtils.isEmpty(value)) {
            AdsLog.INSTANCE.e("IronSource's appKey not found.\nPlease add this line to AndroidManifest:\n<meta-data android:name=\"com.lorrafen.IronSourceAppKey\" android:value=\"@string/your_ironsource_app_key_res\" />");
        }
        return value;
    }
}
