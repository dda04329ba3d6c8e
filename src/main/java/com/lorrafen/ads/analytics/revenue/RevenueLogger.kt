package com.lorrafen.ads.analytics.revenue

internal interface RevenueLogger {
    fun logRevenue(revenue: Double)
}
