// Stand-in for MoPub's Google Mobile Ads adapter configuration: the non-personalized-ads bundle
// that the app fills from its consent and that each AdMob request carries.
package com.mopub.mobileads;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

public final class GooglePlayServicesAdapterConfiguration {

    private static final Bundle npaBundle = new Bundle();

    private GooglePlayServicesAdapterConfiguration() {
    }

    /** "1" asks for non-personalized ads, "0" for personalized ones. */
    public static void setNpaBundle(String npaValue) {
        npaBundle.putString("npa", npaValue);
    }

    public static Bundle getNpaBundle() {
        return npaBundle;
    }

    /** Adds the bundle to the request once the app has set it. */
    public static AdRequest.Builder forwardNpaIfSet(AdRequest.Builder builder) {
        if (!npaBundle.isEmpty()) {
            builder.addNetworkExtrasBundle(GooglePlayServicesAdapterConfiguration.class, new Bundle(npaBundle));
        }
        return builder;
    }
}
