@file:JvmName("EtsWebClientKt")

package com.lorrafen.analytics.ets.web.ets

import okhttp3.MediaType

internal const val HOST_URL_PROD: String = "https://ets.tracker.example"

internal const val HOST_URL_TEST: String = "https://ets-test.tracker.example"

internal const val HEADER_APP_ID: String = "x-easy-appid"

internal const val HEADER_AD_ID: String = "x-easy-adid"

/**
 * Parsed once; used as the body type of single and batch posts.
 */
internal val MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8")
