// Stand-in for Google Play services' com.google.android.gms.ads.identifier.AdvertisingIdClient.
// The device's advertising id and its "limit ad tracking" choice are kept in the secure settings
// "advertising_id" and "limit_ad_tracking"; the id is made on first use. Needs the Play services
// package on the device and a worker thread, as the service does.
package com.google.android.gms.ads.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    static final String SETTING_ADVERTISING_ID = "advertising_id";
    static final String SETTING_LIMIT_AD_TRACKING = "limit_ad_tracking";
    /** The id that a user who limits ad tracking shows to apps. */
    static final String ZERO_ID = "00000000-0000-0000-0000-000000000000";

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        int status = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context);
        if (status != ConnectionResult.SUCCESS) {
            throw new IOException("Google Play services not available: "
                    + GoogleApiAvailabilityLight.getInstance().getErrorString(status));
        }
        ContentResolver resolver = context.getContentResolver();
        boolean limited = Settings.Secure.getInt(resolver, SETTING_LIMIT_AD_TRACKING, 0) != 0;
        if (limited) {
            return new Info(ZERO_ID, true);
        }
        synchronized (AdvertisingIdClient.class) {
            String id = Settings.Secure.getString(resolver, SETTING_ADVERTISING_ID);
            if (id == null || id.isEmpty()) {
                id = UUID.randomUUID().toString();
                Settings.Secure.putString(resolver, SETTING_ADVERTISING_ID, id);
            }
            return new Info(id, false);
        }
    }

    public static final class Info {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        public Info(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }

        @Override
        public String toString() {
            return "{" + advertisingId + "}" + limitAdTrackingEnabled;
        }
    }
}
