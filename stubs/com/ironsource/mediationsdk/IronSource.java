// Stand-in for the ironSource SDK's IronSource: demand-only initialization with an app key and the
// ad units, adapters' debug flag, and the consent and metadata the app passes on. A demand-only
// banner load answers on the main thread: before initialization it fails (508), an empty instance
// id gets no fill (509), any other fills the layout with the placeholder banner, which reports
// shown once it is on screen and clicked when tapped.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import standin.ads.StandInBanner;

public final class IronSource {

    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL,
        OFFERWALL,
        BANNER
    }

    private static final Set<AD_UNIT> demandOnlyUnits = EnumSet.noneOf(AD_UNIT.class);
    private static final Map<String, String> metaData = new HashMap<>();
    private static volatile String appKey;
    private static volatile boolean adaptersDebug;
    private static volatile Boolean consent;

    private IronSource() {
    }

    /** An empty app key initializes nothing. */
    public static synchronized void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
        if (appKey == null || appKey.isEmpty()) {
            Log.e("IronSource", "Init failed: appKey is empty");
            return;
        }
        IronSource.appKey = appKey;
        demandOnlyUnits.addAll(Arrays.asList(adUnits));
    }

    public static void setAdaptersDebug(boolean enabled) {
        adaptersDebug = enabled;
    }

    public static void setConsent(boolean value) {
        consent = value;
    }

    public static synchronized void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static ISDemandOnlyBannerLayout createBannerForDemandOnly(Activity activity, ISBannerSize size) {
        return new ISDemandOnlyBannerLayout(activity, size);
    }

    public static void loadISDemandOnlyBanner(Activity activity, ISDemandOnlyBannerLayout layout, String instanceId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ISDemandOnlyBannerListener listener = layout.getBannerDemandOnlyListener();
            if (appKey == null) {
                if (listener != null) {
                    listener.onBannerAdLoadFailed(instanceId, new IronSourceError(508, "Init not called"));
                }
            } else if (instanceId == null || instanceId.isEmpty()) {
                if (listener != null) {
                    listener.onBannerAdLoadFailed(instanceId, new IronSourceError(509, "No ads to show"));
                }
            } else {
                StandInBanner.fill(layout, "ironSource", () -> {
                    ISDemandOnlyBannerListener current = layout.getBannerDemandOnlyListener();
                    if (current != null) {
                        current.onBannerAdClicked(instanceId);
                    }
                });
                layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {
                        ISDemandOnlyBannerListener current = layout.getBannerDemandOnlyListener();
                        if (current != null) {
                            current.onBannerAdShown(instanceId);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                    }
                });
                if (listener != null) {
                    listener.onBannerAdLoaded(instanceId);
                }
            }
        });
    }

    /** The stand-in keeps no banner instances: nothing to release. */
    public static void destroyISDemandOnlyBanner(String instanceId) {
    }
}
