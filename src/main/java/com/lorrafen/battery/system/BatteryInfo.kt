package com.lorrafen.battery.system

internal interface BatteryInfo {
    val level: Int
    val temperature: Float
    val health: Int
    val isCharging: Boolean
}

internal data class BatteryInfoImpl(
    override val level: Int,
    override val temperature: Float,
    override val health: Int,
    override val isCharging: Boolean
) : BatteryInfo
