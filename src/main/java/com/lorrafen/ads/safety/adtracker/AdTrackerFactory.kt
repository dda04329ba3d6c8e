package com.lorrafen.ads.safety.adtracker

import android.app.Activity
import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.safety.config.SafetyConfig

internal interface AdTrackerFactory {

    /**
     * The trackers for the ad shown in [activity], whose content is moved into [wrapView];
     * [dataList] holds the data of the ads shown now. Empty when no tracker applies.
     */
    fun getAdTrackers(
        activity: Activity,
        dataList: List<ImpressionData>,
        wrapView: AdWrapFrameLayout,
        config: SafetyConfig
    ): Set<AdTracker>
}
