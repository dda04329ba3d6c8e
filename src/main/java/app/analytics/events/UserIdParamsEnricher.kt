/*
 * Tags every event with euid, and with aiid only when adjustInstallId is non-null.
 */
package app.analytics.events

import eventdata.AnalyticsEvent

internal class UserIdParamsEnricher : EventParamsEnricher {
    /**
     * This must be assigned before enrich runs, otherwise reading it throws.
     */
    lateinit var externalUserId: String
    var adjustInstallId: String? = null

    override fun enrich(event: AnalyticsEvent) {
        event.params.run {
            putString("euid", externalUserId)

            adjustInstallId?.let { putString("aiid", it) }
        }
    }
}
