package app.callbacks2

/**
 * Allows to send Event when analytics is available.
 */
interface EventSender {

    /**
     * Sends [event].
     *
     * @return Event sending result.
     */
    fun sendEvent(event: EtsEvent): Int
}
