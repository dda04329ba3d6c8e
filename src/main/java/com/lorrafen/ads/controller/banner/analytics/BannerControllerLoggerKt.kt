/*
 * Private constants naming the banner controller's analytics events and their timing and placement
 * parameters, visible only within this file.
 */
@file:JvmName("BannerControllerLoggerKt")

package com.lorrafen.ads.controller.banner.analytics

private const val EVENT_NAME_REQUEST = "ad_banner_request"
private const val EVENT_NAME_REQUEST_SUCCESS = "ad_banner_loaded"
private const val EVENT_NAME_REQUEST_FAILED = "ad_banner_failed"
private const val EVENT_NAME_BANNER_NEEDED = "ad_banner_needed"

private const val TIME_1S = "time_1s"
private const val PLACEMENT = "placement"
