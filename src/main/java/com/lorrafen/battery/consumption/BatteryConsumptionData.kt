/*
 * One battery snapshot: time, charge level, temperature and health, read together.
 */
package com.lorrafen.battery.consumption

internal data class BatteryConsumptionData(
    val timestamp: Long,
    val batteryLevel: Int,
    val batteryTemperature: Float,
    val batteryHealth: Int
)
