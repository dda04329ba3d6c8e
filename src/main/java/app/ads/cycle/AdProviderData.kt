package app.ads.cycle

import app.ads.floor.CustomFloorData
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider

/**
 * One provider's part of a load cycle: the network and price it gave, or its error, with its times,
 * delay, attempt code and floor.
 */
data class AdProviderData(
    val provider: AdProvider,
    val network: AdNetwork?,
    val price: Double?,
    val error: String?,
    val startTime: Long,
    val endTime: Long,
    val delay: Long?,
    val success: Boolean,
    val attemptCode: Int?,
    val floor: CustomFloorData?
) {

    class Builder(val provider: AdProvider) {
        var network: AdNetwork? = null
        var price: Double? = null
        var error: String? = null
        var startTime: Long = 0
        var endTime: Long = 0
        var delay: Long? = null
        var success: Boolean = false
        var attemptCode: Int? = null
        var floor: CustomFloorData? = null
    }
}
