/*
 * Builds the dependency component once from the context, app id and debug flag, keeps only its
 * event registration controller, and passes every tracked event to that controller.
 */
package com.lorrafen.analytics.ets

import android.content.Context

import com.lorrafen.PublicApi
import com.lorrafen.analytics.ets.controller.RegisterEventController
import com.lorrafen.analytics.ets.dependency.ets.EtsComponent
import com.lorrafen.analytics.ets.domain.EtsEvent

@PublicApi
class EtsTracker(
    context: Context,
    appId: String,
    isDebug: Boolean
) : EtsTrackerApi {

    private val registerEventController: RegisterEventController

    init {
        val component = EtsComponent.create(context, appId, isDebug)
        registerEventController = component.registerEventController
    }

    override fun trackEvent(event: EtsEvent) {
        registerEventController.registerEvent(event)
    }
}
