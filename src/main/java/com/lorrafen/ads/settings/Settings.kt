/*
 * Combines every settings interface into one type, so a single implementation backed by one store
 * can serve each feature's own part.
 */
package com.lorrafen.ads.settings

import com.lorrafen.ads.analytics.abtest.AbTestWaterfallSettings
import com.lorrafen.ads.analytics.event.EventSettings
import com.lorrafen.ads.analytics.revenue.RevenueSettings
import com.lorrafen.ads.analytics.spent.SpentTimeSettings
import com.lorrafen.ads.safety.settings.SafetySettings

internal interface Settings : AdStatsSettings,
        AbTestWaterfallSettings,
        SpentTimeSettings,
        RevenueSettings,
        EventSettings,
        SafetySettings
