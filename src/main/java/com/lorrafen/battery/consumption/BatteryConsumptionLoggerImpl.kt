package com.lorrafen.battery.consumption

import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event

/**
 * Sends each finished consumption interval to [analytics] as one event with its start and end
 * readings.
 */
internal class BatteryConsumptionLoggerImpl(
    private val analytics: AnalyticsEventConsumer
) : BatteryConsumptionLogger {

    override fun sendBatteryConsumption(data: BatteryConsumptionIntervalData) {
        Event.Builder("battery_consumption")
            .set("foreground_start_timestamp", data.foregroundStartTimestamp)
            .set("interval", data.trackingIntervalMillis)
            .set("start_timestamp", data.startData.timestamp)
            .set("start_level", data.startData.batteryLevel)
            .set("start_temperature", data.startData.batteryTemperature)
            .set("start_health", data.startData.batteryHealth)
            .set("end_timestamp", data.endData.timestamp)
            .set("end_level", data.endData.batteryLevel)
            .set("end_temperature", data.endData.batteryTemperature)
            .set("end_health", data.endData.batteryHealth)
            .set("charged", if (data.wasCharged) 1 else 0)
            .build()
            .send(analytics)
    }
}
