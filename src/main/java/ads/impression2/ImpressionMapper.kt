/*
 * Turns an ironSource ImpressionData payload into the app's ImpressionInfo, adding a fresh random
 * impression id and the caller's load type. The payload carries no load or show time, so both are
 * set to the -1 constant.
 */
package ads.impression2

import ads.impression.RandomImpressionId
import ads.impressiondata.ImpressionInfo
import ads.price.Price
import com.lorrafen.ads.AdLoadType
import com.ironsource.mediationsdk.impressionData.ImpressionData

internal object ImpressionMapper {

    private const val LOAD_TIME_MISSING = -1L
    private const val SHOW_TIME_MISSING = -1L

    @JvmStatic
    fun fromImpressionData(data: ImpressionData, adLoadType: AdLoadType): ImpressionInfo {
        val impressionId = RandomImpressionId()
        val mediatorName = data.instanceName
        // Revenue is multiplied by 1000 before it is wrapped, so 0.002 becomes Price(2.0). A null
        // revenue leaves the price floor null.
        val priceFloor = data.revenue?.let { Price(it * 1000L) }
        val creativeId = data.creativeId
        val network = data.adNetwork
        val placement = data.instanceId
        val adUnit = data.mediationAdUnitId

        return ImpressionInfo(
            adLoadType,
            impressionId,
            LOAD_TIME_MISSING,
            SHOW_TIME_MISSING,
            priceFloor,
            adUnit,
            placement,
            mediatorName,
            creativeId,
            network
        )
    }
}
