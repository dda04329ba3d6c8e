/*
 * Models what EtsEventSender sends: one analytics event or a list of them, each tagged with adid
 * and appId. Both subclasses define value equality over all three fields with a matching hash.
 * Equal events therefore collapse in sets and map keys.
 */
package app.callbacks2

import com.lorrafen.analytics.event.AnalyticsEvent

sealed class EtsEvent {

    class SingleEvent(val adid: String, val appId: String, val event: AnalyticsEvent) : EtsEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SingleEvent) return false

            if (adid != other.adid) return false
            if (appId != other.appId) return false
            if (event != other.event) return false

            return true
        }

        /**
         * Combines the same fields that equals uses with the usual 31 multiplier, so equal objects
         * get equal hashes.
         */
        override fun hashCode(): Int {
            var result = adid.hashCode()
            result = 31 * result + appId.hashCode()
            result = 31 * result + event.hashCode()
            return result
        }

        override fun toString(): String {
            return "SingleEvent(adid=$adid, appId=$appId, event=$event)"
        }
    }

    /**
     * events is compared with List equality, so the same events in another order make a different
     * BatchEvent.
     */
    class BatchEvent(val adid: String, val appId: String, val events: List<AnalyticsEvent>) :
        EtsEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BatchEvent) return false

            if (adid != other.adid) return false
            if (appId != other.appId) return false
            if (events != other.events) return false

            return true
        }

        override fun hashCode(): Int {
            var result = adid.hashCode()
            result = 31 * result + appId.hashCode()
            result = 31 * result + events.hashCode()
            return result
        }

        override fun toString(): String {
            return "BatchEvent(adid=$adid, appId=$appId, events=$events)"
        }
    }
}
