/*
 * Holds immutable ets settings created through a chaining builder. build replaces out-of-range
 * values with their defaults before it creates the data class.
 */
package com.lorrafen.analytics.ets.config

internal data class EtsConfigImpl(

    override val isEnabled: Boolean,

    override val eventLifetimeDays: Int,

    override val batchTimeThresholdSeconds: Long,

    override val batchThresholdCount: Int

) : EtsConfig {

    class Builder {

        /**
         * Tracking is off unless setEnabled(true) is called.
         */
        private var isEnabled: Boolean = false

        private var eventLifetimeDays: Int = 20

        private var batchTimeThresholdSeconds: Long = 60L

        private var batchThresholdCount: Int = 50

        fun setEnabled(isEnabled: Boolean): Builder = this.apply {
            this.isEnabled = isEnabled
        }

        fun setEventLifetimeDays(eventLifetimeDays: Int): Builder = this.apply {
            this.eventLifetimeDays = eventLifetimeDays
        }

        fun setBatchTimeThresholdSeconds(batchTimeThresholdSeconds: Long): Builder = this.apply {
            this.batchTimeThresholdSeconds = batchTimeThresholdSeconds
        }

        fun setBatchThresholdCount(batchThresholdCount: Int): Builder = this.apply {
            this.batchThresholdCount = batchThresholdCount
        }

        /**
         * Bad values are reset to the defaults, not raised to the minimums. A count of 10 becomes
         * 50, not 25. Seconds of 45 are kept, but 20 becomes 60. Zero or negative days become 20.
         * The corrections are written back into the builder's fields.
         */
        fun build(): EtsConfig {
            if (eventLifetimeDays <= 0) {
                eventLifetimeDays = 20
            }

            if (batchThresholdCount < 25) {
                batchThresholdCount = 50
            }

            if (batchTimeThresholdSeconds < 30L) {
                batchTimeThresholdSeconds = 60L
            }

            return EtsConfigImpl(
                isEnabled,
                eventLifetimeDays,
                batchTimeThresholdSeconds,
                batchThresholdCount
            )
        }
    }
}
