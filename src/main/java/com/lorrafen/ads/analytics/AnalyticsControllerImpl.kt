package com.lorrafen.ads.analytics

import analyticsparams.AnalyticsControllerParams
import androidx.annotation.Keep
import screenname.ScreenNameController
import stability.StabilityTracker

internal class AnalyticsControllerImpl(params: AnalyticsControllerParams) :
    ScreenNameController,
    StabilityTracker {

    private val eventTracker = params.eventTracker
    private val stabilityController = params.stabilityController

    @Keep
    private val screenshotTracker = params.screenshotTracker

    @Keep
    private val spentTimeTracker = params.spentTimeTracker

    @Keep
    private val appUpdateTracker = params.appUpdateTracker

    @Keep
    private val sessionEventManager = params.sessionEventManager

    /**
     * This is the same object as eventTracker under the interface type; setScreenName still calls
     * eventTracker directly.
     */
    @Keep
    private val screenNameController: ScreenNameController = eventTracker

    @Keep
    private val stabilityTracker: StabilityTracker = stabilityController

    /**
     * Both timestamps come from stabilityController, which is also held as stabilityTracker.
     */
    override fun startTimestamp(): Long = stabilityController.startTimestamp()

    override fun endTimestamp(): Long = stabilityController.endTimestamp()

    override fun setScreenName(screenName: String?) = eventTracker.setScreenName(screenName)
}
