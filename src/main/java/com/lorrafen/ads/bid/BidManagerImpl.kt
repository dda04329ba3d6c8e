/*
 * Holds at most one bid controller for an ad type and routes bid requests to it according to the
 * config. An enabled config is pushed to the existing controller or builds a new one, a disabled
 * config destroys it, and requests made while none exists fail at once with DISABLED.
 */
package com.lorrafen.ads.bid

import com.lorrafen.ads.AdType
import ads.impression.ImpressionId
import com.lorrafen.ads.bid.config.PreBidConfig
import com.lorrafen.ads.bid.di.BidManagerDi
import com.lorrafen.ads.bid.log.BidManagerLog

import io.reactivex.Single

internal class BidManagerImpl(di: BidManagerDi) : BidManager {

    private val adType = di.adType
    private val controllerDi = di.controllerDi
    /**
     * Created from the initial config whatever its enabled flag; a disabled controller then skips
     * its own auctions.
     */
    private var bidController: BidController? = createBidController(adType, di.initialConfig)

    override var config: PreBidConfig = di.initialConfig
        set(value) {
            // An equal config is ignored, so assigning the same value again neither logs nor
            // touches the controller.
            if (field == value) return
            BidManagerLog.d("Config update: $value")
            updateController(value)
            field = value
        }

    private fun updateController(config: PreBidConfig) {
        if (config.isEnabled) {
            val controller = bidController
            if (controller != null) {
                controller.config = config
            } else {
                bidController = createBidController(adType, config)
            }
        } else {
            BidManagerLog.v("BidManager $adType. Disabled via config")
            bidController?.destroy()
            bidController = null
        }
    }

    private fun createBidController(
        adType: AdType,
        config: PreBidConfig
    ): BidController {
        return BidControllerV1Impl(controllerDi, config, adType)
    }

    override fun loadBid(impressionId: ImpressionId): Single<BidManagerResult> {
        val controller = bidController
        return if (controller != null) {
            controller.loadBid(impressionId)
        } else {
            Single.just(BidManagerResult.Fail(BidErrorCode.DISABLED))
        }
    }
}
