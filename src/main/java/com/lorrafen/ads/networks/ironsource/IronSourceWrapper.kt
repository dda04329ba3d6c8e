/*
 * Initializes the IronSource SDK in demand-only mode for the interstitial and rewarded-video units
 * as soon as an active activity is available, taking the app id from the manifest through the
 * given context.
 */
package com.lorrafen.ads.networks.ironsource

import android.content.Context

import com.lorrafen.ads.asActiveActivityObservable
import com.lorrafen.ads.log.AdsLog
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.ironsource.mediationsdk.IronSource
import com.mopub.mobileads.IronSourceRouter

private const val TAG = "[IronSource]"

class IronSourceWrapper(
    context: Context,
    activityTracker: ActivityTracker,
) {

    init {
        // firstOrError reacts only to the first activity emitted, so initialization runs at most
        // once for each wrapper instance.
        activityTracker
            .asActiveActivityObservable()
            .firstOrError()
            .doOnSuccess { activity ->
                AdsLog.i("$TAG Initialization")
                IronSource.initISDemandOnly(
                    activity,
                    IronSourceRouter.getAppIdFromManifest(context),
                    IronSource.AD_UNIT.INTERSTITIAL,
                    IronSource.AD_UNIT.REWARDED_VIDEO
                )
            }
            .subscribe()
    }
}
