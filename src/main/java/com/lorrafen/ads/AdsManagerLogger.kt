package com.lorrafen.ads

import com.lorrafen.analytics.event.Event

/**
 * Sends the ads module's start outcome to analytics when ads don't start.
 */
internal class AdsManagerLogger {

    fun logModuleDisabled() {
        Event.Builder("ad_module_disabled").build().send()
    }

    fun logModuleInitFailed() {
        Event.Builder("ad_module_init_failed").build().send()
    }
}
