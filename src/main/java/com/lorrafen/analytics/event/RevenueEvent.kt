package com.lorrafen.analytics.event

import android.os.Bundle

/**
 * Represents an [Event] of revenue tracking, containing a double and name of the currency.
 */
interface RevenueEvent : Event {

    /**
     * Revenue value.
     */
    val revenue: Double

    /**
     * Revenue currency.
     * 3-letter currency code, ie "USD".
     */
    val currency: String

    /**
     * The name is converted with toString(), so any object can serve as a name. The block runs
     * before build(), so its setters override the constructor defaults.
     */
    companion object {
        /**
         * Build [RevenueEvent] with given [block]
         */
        fun build(name: Any, block: Builder.() -> Unit = {}): RevenueEvent =
                Builder(name.toString()).also(block).build()
    }

    /**
     * [RevenueEvent] builder.
     *
     * @param name - event name.
     */
    class Builder @JvmOverloads constructor(private val name: String,
                  data: Bundle = Bundle(),
                  private var revenue: Double = 0.0,
                  private var currency: String = "USD"
    ) : BaseBuilderApi<Builder>(data) {

        /**
         * Sets event revenue.
         */
        fun setRevenue(revenue: Double, currency: String = "USD"): Builder {
            // Calling setRevenue without a currency resets any currency set earlier back to "USD".
            this.revenue = revenue
            this.currency = currency
            return builder()
        }

        /**
         * Build [RevenueEvent]
         */
        fun build(): RevenueEvent = RevenueEventImpl(
                name,
                data,
                revenue,
                currency
        )

        /**
         * Returns this, so chained calls inherited from BaseBuilderApi<Builder> keep returning
         * this Builder.
         */
        override fun builder(): Builder = this
    }
}
