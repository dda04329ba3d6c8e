/*
 * Applies each new ConfigState to the shared ConfigTriggerManager and switches trigger tracking on
 * or off. configuredFlag makes the start and stop branches run only on a real transition. Start
 * stores a start session id, resets lifetime values in one prefs edit, and may enable
 * start-session mode. It also launches collectors in manager.scope, which stop later cancels.
 * Every disabled config clears metrics and prefs, and triggersEnabled is written last.
 */
package app.metrics.triggers

import app.metrics.log.MetricsLog
import app.metrics.triggerconfig.ConfigState
import app.sharedprefs.SharedPreferencesStore.EditScope.edit
import java.util.logging.Level
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import app.coroutines2.AppScopes.defaultScope as MetricsScope

// Коллбек при изменении конфига.
internal class ConfigUpdateHandler(
    private val manager: ConfigTriggerManager
) {
    suspend fun handle(config: ConfigState) {
        manager.triggerState = config
        val enable = config.enabled

        if (enable) {
            // Only a false-to-true switch runs setup; a repeated enabled config just updates
            // triggerState and triggersEnabled.
            if (manager.configuredFlag.compareAndSet(false, true)) {
                if (MetricsLog.isEnabled) {
                    MetricsLog.logger.log(Level.CONFIG, "[ConfigTrigger] Start")
                }

                // An id that is already stored is kept; the current session's id is stored only
                // when none exists.
                if (!manager.startSessionId.exists()) {
                    manager.startSessionId.set(manager.sessionRelay.session.id)
                }

                // Проверяем, сброшены ли lifetime значения; если да — включаем startSessionMode
                var resetTriggersLifetimeValue = false
                // The result is captured inside the edit lambda, so it is only read after the
                // whole edit block has finished.
                manager.prefs.edit {
                    resetTriggersLifetimeValue = manager.resetTriggersLifetimeValues(this)
                }

                if (resetTriggersLifetimeValue) {
                    if (MetricsLog.isEnabled) {
                        MetricsLog.logger.log(
                            Level.CONFIG,
                            "[ConfigTrigger] Some triggers lifetime values were reset. Enable StartSessionMode"
                        )
                    }

                    // Launched in manager.scope, so cancelChildren on stop ends it. drop(1) skips
                    // the current session, so only a later session disables the mode.
                    manager.sessionTracker.asObservable().asFlow()
                        .drop(1) // пропускаем начальный эмит
                        .filterNotNull()
                        .onEach { StartSessionModeDisabler(manager).disable(it.id) }
                        .launchIn(manager.scope)

                    manager.enableStartSessionRelayMode()
                }

                // Each watcher gets its own collector in manager.scope, so the stop branch's
                // cancelChildren ends all of them together.
                manager.watchers().forEach { (id, trigger) ->
                    // Подписываемся на состояние триггера
                    trigger.triggerState
                        .onEach { state ->
                            // Сохраняем сброс триггера
                            if (state is TriggerState.LifetimeLocked) {
                                if (state.action.usageResetByConfig) {
                                    manager.onTriggerReset(
                                        id,
                                        state.action.usageMax
                                    )
                                }
                            }
                        }
                        .launchIn(manager.scope)
                }
            }
        } else {
            // Only a true-to-false switch cancels; cancelChildren ends the collectors launched
            // above but keeps manager.scope usable for a later start, and runCatching swallows any
            // exception from the cancel.
            if (manager.configuredFlag.compareAndSet(true, false)) {
                if (MetricsLog.isEnabled) {
                    MetricsLog.logger.log(Level.CONFIG, "[ConfigTrigger] Stop")
                }

                // Отменяем все дочерние корутины
                runCatching { manager.scope.coroutineContext.cancelChildren() }
            }

            // This is read before triggersEnabled is overwritten at the end, so it holds the
            // previous state; e.g. enabled then disabled gives true, which runs the refresh below.
            val startSessionMod = manager.triggersEnabled.get()
            manager.productMetricStore.resetMetrics()

            manager.prefs.clear()

            if (startSessionMod) {
                manager.eventTracker.onTriggersDisabled()

                // Launched in MetricsScope and not awaited, so handle returns before the refresh
                // finishes.
                MetricsScope.launch {
                    ConfigRefreshJob(manager).run()
                }
            }
        }

        // Both branches reach this, so it always reflects the latest config once every other step
        // is done.
        manager.triggersEnabled.set(config.enabled)
    }
}
