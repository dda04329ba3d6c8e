/*
 * Immutable value holder for a built revenue event, stamped with its creation time.
 */
package com.lorrafen.analytics.event

import android.os.Bundle

data class RevenueEventImpl(override val name: String,
                            override val data: Bundle,
                            override val revenue: Double,
                            override val currency: String
) : RevenueEvent {

    /**
     * Set once, when the instance is constructed.
     */
    override val timestamp: Long = System.currentTimeMillis()
}
