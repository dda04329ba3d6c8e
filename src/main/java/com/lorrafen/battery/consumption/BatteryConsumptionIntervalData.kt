/*
 * Describes one tracking interval, pairing a start and an end battery snapshot with the foreground
 * start time, the interval length and whether charging happened. The Builder is filled in order:
 * setStartData seeds the start fields and the first charging flag, onChargingChanged may raise
 * that flag while the interval is open, and setEndData completes it. build gives a value only once
 * both snapshots are set.
 */
package com.lorrafen.battery.consumption

internal data class BatteryConsumptionIntervalData(
    val foregroundStartTimestamp: Long,
    val trackingIntervalMillis: Long,
    val startData: BatteryConsumptionData,
    val endData: BatteryConsumptionData,
    val wasCharged: Boolean
) {

    internal class Builder {

        private var foregroundStartTimestamp: Long = 0
        private var trackingIntervalMillis: Long = 0
        private var startData: BatteryConsumptionData? = null
        private var endData: BatteryConsumptionData? = null
        private var wasCharged: Boolean = false

        fun setStartData(
            foregroundStartTimestamp: Long,
            trackingIntervalMillis: Long,
            startData: BatteryConsumptionData,
            isCharging: Boolean
        ): Builder = apply {
            this.foregroundStartTimestamp = foregroundStartTimestamp
            this.trackingIntervalMillis = trackingIntervalMillis
            this.startData = startData
            this.wasCharged = isCharging
        }

        fun setEndData(endData: BatteryConsumptionData): Builder =
            apply {
                this.endData = endData
            }

        /**
         * The flag is sticky: once wasCharged is true it stays true. An interval that was plugged
         * in and then unplugged is still reported as charged.
         */
        fun onChargingChanged(isCharging: Boolean) {
            if (!wasCharged) {
                wasCharged = isCharging
            }
        }

        /**
         * Returns null instead of throwing when either snapshot is missing, for example when an
         * end was recorded without a start.
         */
        fun build(): BatteryConsumptionIntervalData? {
            val startData = this.startData ?: return null
            val endData = this.endData ?: return null

            return BatteryConsumptionIntervalData(
                foregroundStartTimestamp = foregroundStartTimestamp,
                trackingIntervalMillis = trackingIntervalMillis,
                startData = startData,
                endData = endData,
                wasCharged = wasCharged
            )
        }
    }
}
