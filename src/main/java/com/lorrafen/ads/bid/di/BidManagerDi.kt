/*
 * Adds the initial pre-bid config and ad type, forwarding every BidControllerDi member to
 * controllerDi by delegation.
 */
package com.lorrafen.ads.bid.di

import com.lorrafen.ads.AdType
import com.lorrafen.ads.bid.config.PreBidConfig

internal class BidManagerDi(
    val initialConfig: PreBidConfig,
    val adType: AdType,
    val controllerDi: BidControllerDi
) : BidControllerDi by controllerDi
