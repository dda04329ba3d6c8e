package com.lorrafen.ads.analytics.provider

import com.lorrafen.ads.analytics.screen.ScreenNameControllerExt
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.provider.AnalyticsInfoProvider

/**
 * Adds the screen shown before the current one (`screen`): when the app goes to the background
 * the controller has moved on to no screen, so the screen the user left is the previous one.
 */
internal class PreviousScreenNameProvider(
    private val controller: ScreenNameControllerExt
) : AnalyticsInfoProvider {

    override fun attachToEvent(eventBuilder: Event.Builder) {
        eventBuilder["screen"] = controller.previousScreen
    }
}
