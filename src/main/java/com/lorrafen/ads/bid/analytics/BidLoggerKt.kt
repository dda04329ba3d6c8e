/*
 * Event names and parameter keys used by the logger: TMAX and AUCTION go only on the auction
 * event, START through ISSUE only on the per-attempt event, and AD_TYPE on both.
 */
@file:JvmName("BidLoggerKt")

package com.lorrafen.ads.bid.analytics

internal const val TMAX: String = "tmax"
internal const val AUCTION: String = "auction"
internal const val AD_TYPE: String = "ad_type"

internal const val START: String = "start"
internal const val ADGROUP_NAME: String = "adgroup_name"
internal const val ADUNIT_NAME: String = "adunit_name"
internal const val DELTA: String = "delta"
internal const val CPM: String = "cpm"
internal const val ISSUE: String = "issue"

internal const val EVENT_NAME_AD_ATTEMPT_PREBID: String = "ad_attempt_prebid"
internal const val EVENT_NAME_AD_ATTEMPT_PREBID_V1: String = "ad_attempt_prebid_v1"
