/*
 * Tracks which named screen is current and logs how long the old one stayed visible. An
 * application event equal to 100 clears the screen to null, and an ad activity in state 102
 * switches it to "ads". Other callers set screen names through handleNewScreen.
 */
package com.lorrafen.ads.analytics.screen

import android.os.SystemClock
import com.lorrafen.ads.isAdActivity
import com.lorrafen.analytics.param.TimeStep
import com.lorrafen.analytics.param.getTimeDelta
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker

internal class ScreenNameControllerImpl(
    applicationTracker: ApplicationTracker,
    activityTracker: ActivityTracker,
    private val logger: ScreenNameLogger
) : ScreenNameControllerExt {

    override var currentScreen: String? = null

    override var previousScreen: String? = null

    /**
     * Holds the elapsedRealtime in milliseconds of the last screen switch; it is 0 until the first
     * change.
     */
    private var appScreenTime: Long = 0

    init {
        applicationTracker.asObservable(true)
            .filter { it == 100 }
            .doOnNext { handleNewScreen(null) }
            .subscribe()

        activityTracker.asActivityInStateObservable(102)
            .filter { it.isAdActivity() }
            .doOnNext { handleNewScreen("ads") }
            .subscribe()
    }

    override fun handleNewScreen(newScreen: String?) {
        // A repeated name is ignored, so the start time of the visible screen is not reset.
        if (currentScreen == newScreen) return

        val lastScreenTime = appScreenTime
        val newScreenTime = SystemClock.elapsedRealtime()
        appScreenTime = newScreenTime

        currentScreen?.let { oldScreen ->
            if (newScreenTime - lastScreenTime > 1000L) {
                logger.logAppScreenTime(oldScreen, getTimeDelta(lastScreenTime, newScreenTime, TimeStep.STEP_1S))
            }
        }
        previousScreen = currentScreen
        currentScreen = newScreen
    }
}
