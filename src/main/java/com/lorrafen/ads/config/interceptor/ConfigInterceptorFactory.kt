package com.lorrafen.ads.config.interceptor

/**
 * Sets of [ConfigInterceptor]s.
 */
internal object ConfigInterceptorFactory {

    /** The app's own run changes nothing in the config it receives. */
    fun getDefaultPreset(): List<ConfigInterceptor> = emptyList()
}
