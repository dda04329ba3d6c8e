package app.ads.revenue

import com.lorrafen.ads.AdNetwork

/**
 * One paid event of an ad: the network, the revenue in currency units (not micros), and the ad
 * source that served it.
 */
class PaidEventData(
    val network: AdNetwork,
    val revenue: Double,
    val adSourceName: String?,
    val adSourceInstanceId: String?,
)
