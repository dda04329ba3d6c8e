package com.lorrafen.analytics.serverevents.config

/**
 * Server events part of the analytics config.
 *
 * @param isEnabled Whether server events are requested and passed to analytics.
 */
data class ServerEventsConfig(
    val isEnabled: Boolean
) {

    companion object {
        fun empty(): ServerEventsConfig = ServerEventsConfig(false)
    }
}
