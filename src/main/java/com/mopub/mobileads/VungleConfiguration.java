package com.mopub.mobileads;

import android.content.Context;
import android.text.TextUtils;

import com.lorrafen.ads.log.AdsLog;
import com.lorrafen.extensions.AppExtKt;

import java.util.Collections;
import java.util.Map;

/**
 * Builds the Vungle adapter's network configuration from the manifest, like the other routers.
 */
public final class VungleConfiguration {

    private static final String VUNGLE_APP_ID_META = "com.lorrafen.VungleId";

    public static Map<String, String> createNetworkConfiguration(Context context) {
        // A one-entry map whose value may be empty when the manifest entry is absent.
        return Collections.singletonMap("appId", getAppIdFromManifest(context));
    }

    private static String getAppIdFromManifest(Context context) {
        String value = AppExtKt.getMetaData(context, VUNGLE_APP_ID_META);
        if (TextUtils.isEmpty(value)) {
            AdsLog.INSTANCE.e("Vungle's appID not found.\nPlease add this line to AndroidManifest:\n<meta-data android:name=\"com.lorrafen.VungleId\" android:value=\"@string/your_vungle_id_res\" />");
        }
        return value;
    }
}
