package app.analytics.sending

import analytics.logging.EventsLog
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Whether the newer event queue may send its events now; set by the consent's sending switch.
 */
class EventSendingController {
    val log = EventsLog

    val sendingEnabled = AtomicBoolean(true)
}
