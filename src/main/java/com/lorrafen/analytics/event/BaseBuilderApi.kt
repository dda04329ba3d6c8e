package com.lorrafen.analytics.event

import android.os.Bundle

/**
 * Base of the event builders: holds the event data that the builder fills.
 *
 * @param T - the concrete builder, returned by chained calls.
 */
abstract class BaseBuilderApi<T>(val data: Bundle) {

    protected abstract fun builder(): T
}
