package com.lorrafen.ads.analytics.provider

import com.lorrafen.ads.analytics.screen.ScreenNameControllerExt
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.provider.AnalyticsInfoProvider

/**
 * Adds the screen shown now (`screen`).
 */
internal class ScreenNameProvider(
    private val controller: ScreenNameControllerExt
) : AnalyticsInfoProvider {

    override fun attachToEvent(eventBuilder: Event.Builder) {
        eventBuilder["screen"] = controller.currentScreen
    }
}
