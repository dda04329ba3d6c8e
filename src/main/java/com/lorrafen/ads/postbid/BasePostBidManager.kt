/*
 * Base for post-bid managers: holds the adapter factory and works out the price to request from an
 * optional floor.
 */
package com.lorrafen.ads.postbid

import java.math.BigDecimal

internal abstract class BasePostBidManager<AdapterT : PostBidAdapter<*, *>> constructor(
    protected val adapterFactory: PostBidAdapterFactory<AdapterT>
) : PostBidManager {

    /**
     * A null floor gives minPrice; otherwise floor plus step is added as BigDecimal, so 0.1 + 0.2
     * gives 0.3 and not 0.30000000000000004.
     */
    protected fun getPrice(priceFloor: Double?, minPrice: Double, step: Double): Double {
        return if (priceFloor == null) {
            minPrice
        } else {
            priceFloor.toBigDecimal()
                .add(step.toBigDecimal())
                .toDouble()
        }
    }

    override fun isReady(): Boolean {
        return config.isEnabled
    }

}
