package com.lorrafen.ads.analytics.provider

import android.content.res.Configuration
import android.content.res.Resources
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.provider.AnalyticsInfoProvider

/**
 * Adds the device orientation at the time of the event (`orientation`: portrait or landscape).
 */
internal class OrientationInfoProvider(private val resources: Resources) : AnalyticsInfoProvider {

    override fun attachToEvent(eventBuilder: Event.Builder) {
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        eventBuilder["orientation"] = if (landscape) "landscape" else "portrait"
    }
}
