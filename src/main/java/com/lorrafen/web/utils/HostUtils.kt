package com.lorrafen.web.utils

import android.content.Context

/**
 * When set, replaces the api host, e.g. to point a run or a test at a server on this machine.
 */
@Volatile
internal var hostUrlOverride: String? = null

object HostUtils {

    /**
     * The host of the api requests; [hostUrlOverride] replaces it.
     */
    private const val URL_API = "https://api.config-service.example/"

    @JvmStatic
    fun getUrlApi(context: Context): String =
        hostUrlOverride ?: URL_API
}
