/*
 * Measures battery drain over fixed intervals while the app is in the foreground and consumption
 * tracking is enabled. The init chain combines the latest consumption config with the app state
 * and caches the config. It starts or stops tracking only when the enabled-and-foreground result
 * changes. While tracking, a RepeatableTimer drives onIntervalStart and onIntervalEnd, which share
 * dataBuilder: start creates it with one snapshot, and end takes it, clears it, adds a second
 * snapshot and hands the result to the logger. A separate charging subscription keeps isCharging
 * current and marks the open interval as charged.
 */
package com.lorrafen.battery.consumption

import com.lorrafen.battery.config.BatteryConfig
import com.lorrafen.battery.config.BatteryConfigDeserializer
import com.lorrafen.battery.consumption.config.BatteryConsumptionConfig
import com.lorrafen.battery.log.BatteryLog
import com.lorrafen.battery.system.BatteryInfoProvider
import com.lorrafen.battery.utils.RepeatableTimer
import com.lorrafen.battery.utils.Timer
import com.lorrafen.config.ConfigApi
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.utils.CalendarProvider

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

internal class BatteryConsumptionTracker(
    configApi: ConfigApi,
    applicationTracker: ApplicationTracker,
    private val calendarProvider: CalendarProvider,
    private val batteryInfoProvider: BatteryInfoProvider,
    private val logger: BatteryConsumptionLogger
) {

    /**
     * Last config seen by the init chain. startTracking reads its interval from here, and
     * onErrorReturn reuses it when the config stream fails.
     */
    private var config: BatteryConsumptionConfig = BatteryConsumptionConfig.empty()

    // Consumption
    private var dataBuilder: BatteryConsumptionIntervalData.Builder? = null
    /**
     * Reset on every foreground emission of the app state, even while tracking is already running,
     * and copied into each new interval's start data.
     */
    private var foregroundStartTimestamp: Long = 0
    private var isCharging: Boolean = false
    private var timer: Timer? = null
    private var isChargingDisposable: Disposable? = null

    init {
        // combineLatest emits nothing until both the config stream and the app state stream have
        // produced a value.
        Observable.combineLatest(
            configApi
                .asConfigObservable(
                    BatteryConfig::class.java,
                    BatteryConfigDeserializer()
                )
                .map { it.consumptionConfig }
                .onErrorReturn { config },
            applicationTracker
                .asObservable(true)
                .doOnNext {
                    // 101 is the foreground application state
                    if (it == 101) {
                        foregroundStartTimestamp = calendarProvider.nowTimestamp()
                    }
                },
            BiFunction { config: BatteryConsumptionConfig, appState: Int ->
                config to appState
            }
        )
            .doOnNext { (config, _) -> this.config = config }
            .map { (config, state) -> config.isEnabled && state == 101 }
            .distinctUntilChanged()
            .doOnNext { isEnabled ->
                if (isEnabled) {
                    startTracking()
                } else {
                    stopTracking()
                }
            }
            .subscribe()
    }

    private fun startTracking() {
        BatteryLog.i("[Consumption] Start tracking")

        // Read once, so every interval in this tracking session has the same length. A changed
        // interval only applies after tracking stops and starts again, because a config change
        // that keeps the enabled result unchanged is filtered out by distinctUntilChanged.
        val currentTrackingInterval = config.trackingIntervalMillis

        // track charging status to properly handle interval if charging status changes
        isChargingDisposable = batteryInfoProvider.observeIsCharging()
            .doOnNext { isCharging ->
                this.isCharging = isCharging
                // Only an open interval is told. With no builder, the value is just stored for the
                // next setStartData.
                this.dataBuilder?.onChargingChanged(isCharging)
            }
            .subscribe()

        timer = RepeatableTimer(
            intervalMillis = currentTrackingInterval,
            onIntervalStart = {
                BatteryLog.i("[Consumption] On interval start")
                onIntervalStart(currentTrackingInterval)
            },
            onIntervalEnd = {
                BatteryLog.i("[Consumption] On interval end")

                onIntervalEnd()
                    ?.let(logger::sendBatteryConsumption)
                    ?: BatteryLog.e("[Consumption] Can't send battery consumption, data is missing")
            }
        ).also {
            // Tracking begins as soon as the timer is built. stopTracking stops it and drops the
            // reference.
            it.start()
        }
    }

    private fun onIntervalStart(currentTrackingIntervalMillis: Long) {
        // A second start before an end keeps the first start snapshot rather than replacing it.
        if (dataBuilder != null) {
            BatteryLog.w("[Consumption] onIntervalStart, interval already started, skipped")
            return
        }

        dataBuilder = BatteryConsumptionIntervalData.Builder()
            .setStartData(
                foregroundStartTimestamp = foregroundStartTimestamp,
                trackingIntervalMillis = currentTrackingIntervalMillis,
                startData = getBatteryConsumptionData(),
                isCharging = isCharging
            )
    }

    private fun onIntervalEnd(): BatteryConsumptionIntervalData? {
        val builder = dataBuilder
        // Cleared before the null check, so each builder yields at most one result and the next
        // start creates a fresh one.
        dataBuilder = null

        // An end with no matching start returns null, which the timer callback logs as missing
        // data.
        if (builder == null) {
            BatteryLog.w("[Consumption] onIntervalEnd, interval not started, force end")
            return null
        }

        // The end snapshot is read here, so the measured span runs from builder creation to this
        // call.
        val endData = getBatteryConsumptionData()

        return builder
            .setEndData(endData)
            .build()
    }

    private fun getBatteryConsumptionData(): BatteryConsumptionData {
        val batteryInfo = batteryInfoProvider.batteryInfo
        return BatteryConsumptionData(
            timestamp = calendarProvider.nowTimestamp(),
            batteryLevel = batteryInfo.level,
            batteryTemperature = batteryInfo.temperature,
            batteryHealth = batteryInfo.health
        )
    }

    private fun stopTracking() {
        BatteryLog.i("[Consumption] Stop tracking")

        timer?.stop()
        timer = null
        // Drops any half-open interval so it is never reported. Any later start builds a new one.
        dataBuilder = null

        // Ends the charging subscription so charging changes after stopping no longer update
        // isCharging or any builder.
        isChargingDisposable?.dispose()
        isChargingDisposable = null
    }
}
