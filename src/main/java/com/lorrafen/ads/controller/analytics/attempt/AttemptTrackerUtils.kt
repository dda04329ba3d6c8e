/*
 * Converts impression revenue and bid price to CPM doubles by way of their decimal strings.
 */
package com.lorrafen.ads.controller.analytics.attempt

import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.bid.Bid

import java.math.BigDecimal

/**
 * Scales by 1000, so a revenue of 0.0025 gives 2.5.
 */
internal fun ImpressionData.toCpm(): Double =
    BigDecimal(revenue.toString()).multiply(CPM_MULTIPLIER).toDouble()

internal fun Bid.toCpm(): Double = BigDecimal(price.toString()).toDouble()

internal val CPM_MULTIPLIER = BigDecimal(1000)
