/*
 * Turns config repository activity into event messages. ConfigInit starts two independent
 * background coroutines. One sends EConfigUpdated for every configFlow emission. The other sends
 * EConfigReceived with each result of loadConfig, mapped to a string by ExternalConfigMapper. Both
 * use the repository obtained when the object is first accessed.
 */
package com.lorrafen.config.unity

import app.coroutines.AppCoroutines
import app.core.BackgroundExecutor
import app.config.Config
import events.EventMessage as CoreEvent
import kotlinx.coroutines.launch
import java.util.logging.Level
import logging.LogHolder
import vw.k_2

object ConfigPlugin {

    @JvmField
    internal val configRepository = Config.requireInstance()

    @JvmStatic
    @Suppress("unused")
    fun ConfigInit() {
        // Each call launches two new collectors, so calling ConfigInit twice sends every event
        // twice.
        AppCoroutines.scope.launch(BackgroundExecutor.dispatcher) {
            // runCatching wraps the whole collect, so one failure ends this stream for good; it is
            // logged and not restarted.
            runCatching {
                configRepository
                    .configFlow
                    .collect {
                        // The emitted value is ignored; the event carries only its name.
                        CoreEvent("EConfigUpdated").send()
                    }
            }.onFailure { error ->
                val logger = LogHolder.logger
                if (logger.isEnabled) {
                    logger.javaLogger.log(Level.SEVERE, "Error received in stream EConfigUpdated", error)
                }
            }
        }
        AppCoroutines.scope.launch(BackgroundExecutor.dispatcher) {
            runCatching {
                // With forceUpdate=false, ExternalConfigMapper turns each loaded result into a
                // JSON string, or "{}" when no external config exists; the flow passes through
                // k_2.h before collection.
                k_2.h(
                    configRepository
                        .loadConfig(
                            resultMapper = ExternalConfigMapper(),
                            forceUpdate = false
                        )
                )
                    .collect { config ->
                        CoreEvent("EConfigReceived").put("config", config).send()
                    }
            }.onFailure { error ->
                val logger = LogHolder.logger
                if (logger.isEnabled) {
                    logger.javaLogger.log(Level.SEVERE, "Error received in stream EConfigReceived", error)
                }
            }
        }
    }
}
