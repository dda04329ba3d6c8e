/*
 * An immutable pair of an enabled flag and a tracking interval, made through a chaining Builder.
 * Disabled and five minutes by default, and build() swaps any interval under 30 seconds for that
 * default.
 */
package com.lorrafen.battery.consumption.config

internal data class BatteryConsumptionConfigImpl(
    override val isEnabled: Boolean,
    override val trackingIntervalMillis: Long
) : BatteryConsumptionConfig {

    class Builder {
        var isEnabled: Boolean = false
        var trackingIntervalMillis: Long = 5L * 60 * 1000

        fun setEnabled(isEnabled: Boolean): Builder = apply {
            this.isEnabled = isEnabled
        }

        fun setTrackingIntervalMillis(trackingIntervalMillis: Long): Builder = apply {
            this.trackingIntervalMillis = trackingIntervalMillis
        }

        /**
         * Minimum allowed tracking interval is 30 seconds.
         * If less - default will be used.
         */
        fun build(): BatteryConsumptionConfig {
            if (trackingIntervalMillis < 30L * 1000) {
                // This overwrites the builder's own field, so later build() calls on the same
                // builder also see the default.
                trackingIntervalMillis = 5L * 60 * 1000
            }
            return BatteryConsumptionConfigImpl(
                isEnabled,
                trackingIntervalMillis
            )
        }
    }
}
