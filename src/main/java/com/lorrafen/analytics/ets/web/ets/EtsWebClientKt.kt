@file:JvmName("EtsWebClientKt")

package com.lorrafen.analytics.ets.web.ets

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

internal const val HOST_URL_PROD: String = "https://ets.tracker.example"

internal const val HOST_URL_TEST: String = "https://ets-test.tracker.example"

/**
 * When set, replaces [HOST_URL_PROD] and [HOST_URL_TEST], e.g. to point a run or a test at an
 * events server on this machine.
 */
@Volatile
internal var hostUrlOverride: String? = null

internal const val HEADER_APP_ID: String = "x-easy-appid"

internal const val HEADER_AD_ID: String = "x-easy-adid"

/**
 * Parsed once; used as the body type of single and batch posts.
 */
internal val MEDIA_TYPE_JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
