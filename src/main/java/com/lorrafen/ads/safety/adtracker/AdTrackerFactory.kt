package com.lorrafen.ads.safety.adtracker

import android.app.Activity
import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.safety.config.SafetyConfig

/**
 * Builds the trackers for the ad shown in [activity], whose content now lies in [wrapView].
 */
internal interface AdTrackerFactory {

    fun getAdTrackers(
        activity: Activity,
        dataList: List<ImpressionData>,
        wrapView: AdWrapFrameLayout,
        config: SafetyConfig
    ): Set<AdTracker>
}
