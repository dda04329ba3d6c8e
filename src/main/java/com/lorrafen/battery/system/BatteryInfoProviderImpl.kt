/*
 * Reports battery level, temperature, health and plug state, read fresh on each access from the
 * sticky battery-changed broadcast. It also exposes a charging stream. The stream is seeded with
 * the current plug state at construction. From then on it is driven by power connected and
 * disconnected broadcasts, which the init block subscribes to for the provider's lifetime. Because
 * the stream is a BehaviorSubject, each new subscriber first gets the latest known charging value.
 */
package com.lorrafen.battery.system

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager.BATTERY_HEALTH_UNKNOWN
import android.os.BatteryManager.EXTRA_HEALTH
import android.os.BatteryManager.EXTRA_LEVEL
import android.os.BatteryManager.EXTRA_PLUGGED
import android.os.BatteryManager.EXTRA_TEMPERATURE

import com.lorrafen.battery.log.BatteryLog
import com.lorrafen.rx.RxBroadcastReceiver

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

internal class BatteryInfoProviderImpl(
    private val context: Context
) : BatteryInfoProvider {

    /**
     * Calling the batteryInfo getter here works because it only needs the constructor's context.
     */
    private val isChargingSubject = BehaviorSubject.createDefault(batteryInfo.isCharging)

    init {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        }
        val receiver = RxBroadcastReceiver(context, filter)
        Observable.create(receiver::subscribe)
            .filter { intent ->
                intent.action == Intent.ACTION_POWER_CONNECTED ||
                        intent.action == Intent.ACTION_POWER_DISCONNECTED
            }
            .map { intent ->
                intent.action == Intent.ACTION_POWER_CONNECTED
            }
            .doOnNext { isCharging ->
                BatteryLog.i("Battery isCharging: $isCharging")
                isChargingSubject.onNext(isCharging)
            }.subscribe()
    }

    override fun observeIsCharging(): Observable<Boolean> {
        return isChargingSubject
    }

    override val batteryInfo: BatteryInfo
        get() {
            // A null receiver only returns the last sticky battery intent without registering
            // anything. If no intent is returned, every field falls back to its default.
            val batteryStatus: Intent? =
                context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

            val percent = batteryStatus?.getIntExtra(EXTRA_LEVEL, 0) ?: 0
            // The extra is in tenths of a degree Celsius, so 315 becomes 31.5.
            val temperature = (batteryStatus?.getIntExtra(EXTRA_TEMPERATURE, 0) ?: 0).toFloat() / 10
            val health = batteryStatus?.getIntExtra(EXTRA_HEALTH, BATTERY_HEALTH_UNKNOWN)
                ?: BATTERY_HEALTH_UNKNOWN

            val status = batteryStatus?.getIntExtra(EXTRA_PLUGGED, 0) ?: 0
            // Any nonzero plug type (AC, USB, wireless) counts as charging, regardless of whether
            // the level is actually rising.
            val isCharging = status != 0

            return BatteryInfoImpl(
                percent,
                temperature,
                health,
                isCharging
            )
        }
}
