package com.lorrafen.stability.hw.config

/**
 * Settings of the hardware UI part of the stability module. No file tells what they hold: the
 * config carries none yet, so there is only the empty one.
 */
interface HwUiConfig {

    companion object {
        fun empty(): HwUiConfig = object : HwUiConfig {
            override fun toString(): String = "HwUiConfig(empty)"
        }
    }
}
