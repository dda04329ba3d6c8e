package com.lorrafen.ads

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * An init state of [AdsManager]: 0 - not initialized, 1 - module disabled, 2 - ready, 3 - init
 * error.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class AdsManagerInitState

/**
 * Holds one init state, 0 until set. Set on the io and main threads and read on any thread, hence
 * the visibility guarantee.
 */
internal class AdsManagerInitStateProperty : ReadWriteProperty<Any?, Int> {

    @Volatile
    private var state: Int = 0

    override fun getValue(thisRef: Any?, property: KProperty<*>): Int = state

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        state = value
    }
}
