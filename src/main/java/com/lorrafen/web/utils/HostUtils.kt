package com.lorrafen.web.utils

import android.content.Context
import com.lorrafen.extensions.getMetaData

object HostUtils {

    /**
     * The host of the api requests; the manifest meta-data "com.lorrafen.ApiUrl" replaces it.
     */
    private const val URL_API = "https://api.config-service.example/"

    @JvmStatic
    fun getUrlApi(context: Context): String =
        context.getMetaData("com.lorrafen.ApiUrl") ?: URL_API
}
