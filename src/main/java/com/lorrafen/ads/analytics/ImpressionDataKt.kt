/*
 * Event parameter keys shared by impression data, plus the fallback written when no creative id is
 * set.
 */
@file:JvmName("ImpressionDataKt")

package com.lorrafen.ads.analytics

const val NETWORK_NAME = "networkName"
const val AD_UNIT = "adunit"
const val REVENUE = "revenue"
const val CREATIVE_ID = "creativeId"
const val UNKNOWN = "unknown"
