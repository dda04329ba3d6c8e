package com.lorrafen.ads.safety.adtracker.clickthroughignored

import android.app.Activity
import com.lorrafen.ads.R
import com.lorrafen.ads.safety.adtracker.AdWrapFrameLayout
import com.lorrafen.ads.safety.adtracker.AreaClickTracker
import com.lorrafen.ads.safety.adtracker.BaseUserClickAdTracker
import com.lorrafen.ads.safety.adtracker.Region
import com.lorrafen.lifecycle.activity.ActivityTracker

/**
 * A click anywhere on the ad but its corners (where the close action sits) should open the ad's
 * target; when the ad's screen stays resumed, the click was ignored and it is logged.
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
