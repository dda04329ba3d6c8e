package com.lorrafen.battery.system

import io.reactivex.Observable

internal interface BatteryInfoProvider {

    /**
     * Current battery reading, taken on each access.
     */
    val batteryInfo: BatteryInfo

    fun observeIsCharging(): Observable<Boolean>
}
