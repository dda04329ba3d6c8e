/*
 * Lists the dependencies a bid controller needs: Android context, bid logger, adapter factory and
 * calendar provider.
 */
package com.lorrafen.ads.bid.di

import android.content.Context
import com.lorrafen.ads.bid.BidAdapterFactory
import com.lorrafen.ads.bid.analytics.BidLogger
import com.lorrafen.utils.CalendarProvider

interface BidControllerDi {
    val context: Context
    val logger: BidLogger
    val adapterFactory: BidAdapterFactory
    val calendar: CalendarProvider
}
