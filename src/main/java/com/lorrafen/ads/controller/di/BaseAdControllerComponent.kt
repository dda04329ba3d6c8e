/*
 * Gives ad controller components one shared way to build a bid manager for the ad type fixed at
 * construction. Subclasses pass in the config and services, and createBidManager wires them into
 * nested DI objects.
 */
package com.lorrafen.ads.controller.di

import android.content.Context

import com.lorrafen.ads.AdType
import com.lorrafen.ads.bid.BidAdapterFactory
import com.lorrafen.ads.bid.BidManager
import com.lorrafen.ads.bid.BidManagerImpl
import com.lorrafen.ads.bid.analytics.BidLoggerImpl
import com.lorrafen.ads.bid.config.PreBidConfig
import com.lorrafen.ads.bid.di.BidControllerDiImpl
import com.lorrafen.ads.bid.di.BidManagerDi
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.utils.CalendarProvider

internal abstract class BaseAdControllerComponent(
    private val adType: AdType
) {

    protected fun createBidManager(
        initialConfig: PreBidConfig,
        context: Context,
        analytics: AnalyticsEventConsumer,
        calendar: CalendarProvider,
        defaultBidAdapterFactory: BidAdapterFactory
    ): BidManager {

        // Each call builds a new BidManagerImpl. Analytics reaches it only wrapped in a
        // BidLoggerImpl inside the controller DI, together with the context, adapter factory and
        // calendar.
        return BidManagerImpl(
            di = BidManagerDi(
                initialConfig = initialConfig,
                adType = adType,
                controllerDi = BidControllerDiImpl(
                    context = context,
                    logger = BidLoggerImpl(analytics),
                    adapterFactory = defaultBidAdapterFactory,
                    calendar = calendar
                )
            )
        )
    }

}
