/*
 * Plain holder that implements BidControllerDi by returning the four values passed to its
 * constructor, with no extra logic.
 */
package com.lorrafen.ads.bid.di

import android.content.Context
import com.lorrafen.ads.bid.BidAdapterFactory
import com.lorrafen.ads.bid.analytics.BidLogger
import com.lorrafen.utils.CalendarProvider

class BidControllerDiImpl(
    override val context: Context,
    override val logger: BidLogger,
    override val adapterFactory: BidAdapterFactory,
    override val calendar: CalendarProvider
) : BidControllerDi
