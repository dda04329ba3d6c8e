package com.lorrafen.battery.consumption

/**
 * Reports each finished consumption interval.
 */
internal interface BatteryConsumptionLogger {

    fun sendBatteryConsumption(data: BatteryConsumptionIntervalData)
}
