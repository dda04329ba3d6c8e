package com.lorrafen.ads.analytics.revenue

import com.f2prateek.rx.preferences2.Preference

/**
 * The revenue summed since the last send and the time of that send.
 */
internal interface RevenueSettings {
    val revenueSentTime: Preference<Long>
    val revenue: Preference<Double>
}
