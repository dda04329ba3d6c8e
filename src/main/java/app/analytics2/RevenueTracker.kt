/*
 * Adds a revenue entry point to event registration and the attribution and flush contract;
 * AnalyticsManager implements it.
 */
package app.analytics2

import revenue.RevenueData

interface RevenueTracker : EventTarget, ExternalSink {

    fun trackRevenue(revenue: RevenueData)
}
