@file:JvmName("AvgEventManagerKt")

package com.lorrafen.ads.analytics.avg

/**
 * Name of the event when user reaches interstitial impression average goal.
 */
internal const val EVENT_NAME_AVG_IMPRESSION_7D: String = "ad_fire_avg_impression_7d"

/**
 * Name of the event when user reaches click average goal.
 */
internal const val EVENT_NAME_AVG_CLICK_7D: String = "ad_fire_avg_click_7d"

/**
 * Name of the event when user reaches banner impression average goal.
 */
internal const val EVENT_NAME_AVG_BANNER_IMPRESSION_7D: String = "ad_fire_avg_banner_impression_7d"

/**
 * Name of the event when user reaches time spent average goal.
 */
internal const val EVENT_NAME_AVG_TIME_7D: String = "ad_fire_avg_time_7d"

/**
 * Name of the ["n"]-param.
 */
internal const val EVENT_PARAM_N: String = "n"
