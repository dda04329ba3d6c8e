/*
 * Builds Pangle's network configuration from an app ID that the host app declares as manifest
 * meta-data. A missing or empty ID is logged with setup instructions, and the lookup result is
 * returned unchanged.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.text.TextUtils;

import com.lorrafen.ads.log.AdsLog;
import com.lorrafen.extensions.AppExtKt;

import java.util.Collections;
import java.util.Map;

public final class PangleRouter {

    private static final String PANGLE_APP_ID_META = "com.lorrafen.TikTokId";

    public static Map<String, String> createNetworkConfiguration(Context context) {
        // The result is an immutable single-entry map under app_id.
        return Collections.singletonMap("app_id", getAppIdFromManifest(context));
    }

    private static String getAppIdFromManifest(Context context) {
        String value = AppExtKt.getMetaData(context, PANGLE_APP_ID_META);
        if (TextUtils.isEmpty(value)) {
            AdsLog.INSTANCE.e("TikTok's appID not found.\nPlease add this line to AndroidManifest:\n<meta-data android:name=\"com.lorrafen.TikTokId\" android:value=\"@string/your_tiktok_id_res\" />");
        }
        return value;
    }
}
