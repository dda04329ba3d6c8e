package app.ads.revenue

/**
 * Receives the paid events of an ad.
 */
interface PaidEventCallback {
    fun onPaidEvent(data: PaidEventData)
}
