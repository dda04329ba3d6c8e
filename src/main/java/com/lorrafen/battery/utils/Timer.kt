package com.lorrafen.battery.utils

internal interface Timer {

    fun start()

    fun stop()
}
