package com.lorrafen.ads.safety.adtracker.clickthroughignored

import android.app.Activity
import com.lorrafen.ads.R
import com.lorrafen.ads.safety.adtracker.AdWrapFrameLayout
import com.lorrafen.ads.safety.adtracker.AreaClickTracker
import com.lorrafen.ads.safety.adtracker.BaseUserClickAdTracker
import com.lorrafen.ads.safety.adtracker.Region
import com.lorrafen.lifecycle.activity.ActivityTracker

/**
 * A tap on the ad (anywhere but the corners, where the close action is) after its show time that
 * does not take the user away from the ad within the close delay is logged.
 */
internal class ClickThroughIgnoredAdTracker(
    activity: Activity,
    adLayout: AdWrapFrameLayout,
    activityTracker: ActivityTracker,
    timeShowMillis: Long,
    private val logger: ClickThroughIgnoredLogger
) : BaseUserClickAdTracker(
    tag = "[ClickThrough]",
    activity = activity,
    adWrapFrameLayout = adLayout,
    activityTracker = activityTracker,
    timeShowMillis = timeShowMillis,
    areaClickTracker = AreaClickTracker(
        context = activity,
        includeRegions = setOf(Region.ScreenRegion),
        excludeRegions = AreaClickTracker.getCornerRegions(R.dimen.eb_cross_promo_close_action_size)
    )
) {

    override fun onClickIgnoreDetected() {
        logger.logClickThroughIgnored()
    }
}
