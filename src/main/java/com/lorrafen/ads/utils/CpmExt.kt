package com.lorrafen.ads.utils

import java.math.BigDecimal

private val CPM_DIVIDER = BigDecimal(1000)

/** A price per thousand impressions as the price of one impression. */
internal fun Double.fromCpm(): Double = BigDecimal(toString()).divide(CPM_DIVIDER).toDouble()

/** The price of one impression as a price per thousand impressions. */
internal fun Double.toCpm(): Double = BigDecimal(toString()).multiply(CPM_DIVIDER).toDouble()
