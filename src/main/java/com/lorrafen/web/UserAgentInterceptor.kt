/*
 * Sets a User-Agent header made of package name, "android" and version name on each request it
 * intercepts; the string is built once at construction.
 */
package com.lorrafen.web

import android.content.Context

import com.lorrafen.extensions.getVersionName

import java.util.Locale

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(context: Context) : Interceptor {

    private val userAgent: String

    init {
        val packageName = context.packageName
        // Locale.US keeps the formatting fixed; for example, package a.b with version 1.2 gives
        // a.b/android/1.2.
        userAgent = String.format(Locale.US, "%s/android/%s", packageName, context.getVersionName())
    }

    override fun intercept(chain: Interceptor.Chain): Response =
            chain.request().newBuilder()
                    .header("User-Agent", userAgent)
                    .let { chain.proceed(it.build()) }
}
