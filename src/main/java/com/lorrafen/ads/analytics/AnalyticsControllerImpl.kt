/*
 * Collects the general analytics trackers and info providers from the DI params. Its only
 * behaviour is forwarding: ANR and crash intervals go to the stability tracker, and new-screen
 * events go to the screen name controller. The remaining trackers are held in @Keep fields and
 * never called here.
 */
package com.lorrafen.ads.analytics

import androidx.annotation.Keep
import com.lorrafen.ads.analytics.di.AnalyticsControllerDi
import com.lorrafen.ads.analytics.screen.ScreenNameController
import com.lorrafen.ads.analytics.stability.StabilityTracker

internal class AnalyticsControllerImpl(params: AnalyticsControllerDi) : AnalyticsControllerExt {

    /**
     * Despite its name, this is the screen name controller; handleNewScreen calls into it.
     */
    private val eventTracker = params.screenNameController
    private val stabilityController = params.stabilityTracker

    @Keep
    private val screenshotTracker = params.screenshotTracker

    @Keep
    private val spentTimeTracker = params.spentTimeTracker

    @Keep
    private val sessionEventManager = params.sessionEventManager

    /**
     * This is the same object as eventTracker under the interface type; handleNewScreen still
     * calls eventTracker directly.
     */
    @Keep
    private val screenNameController: ScreenNameController = eventTracker

    @Keep
    private val stabilityTracker: StabilityTracker = stabilityController

    override val commonInfoProvider = params.commonInfoProvider

    override val orientationInfoProvider = params.orientationInfoProvider

    override val screenNameProvider = params.screenNameProvider

    /**
     * Both intervals come from stabilityController, which is also held as stabilityTracker.
     */
    override fun getLastAnrTimeInterval(): Long = stabilityController.getLastAnrTimeInterval()

    /**
     * Passes the value through unchanged, with no conversion or caching here.
     */
    override fun getLastCrashTimeInterval(): Long = stabilityController.getLastCrashTimeInterval()

    /**
     * A null screen name is passed on as is; this class does no filtering.
     */
    override fun handleNewScreen(newScreen: String?) = eventTracker.handleNewScreen(newScreen)
}
