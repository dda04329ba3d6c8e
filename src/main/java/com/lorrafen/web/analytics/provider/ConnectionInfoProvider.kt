/*
 * Keeps the latest connection type and writes it into each analytics event under "connection"; it
 * is read once at construction and read again from the manager whenever its connectivity
 * observable emits.
 */
package com.lorrafen.web.analytics.provider

import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.web.ConnectionManager

class ConnectionInfoProvider(connectionManager: ConnectionManager) :
        AnalyticsInfoProvider {

    private var connection: String? = connectionManager.connectionType

    init {
        connectionManager.asConnectivityObservable()
                .doOnNext { connection = connectionManager.connectionType }
                .subscribe()
    }

    override fun attachToEvent(eventBuilder: Event.Builder) {
        eventBuilder["connection"] = connection
    }
}
