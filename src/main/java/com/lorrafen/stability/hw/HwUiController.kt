package com.lorrafen.stability.hw

import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.stability.hw.config.HwUiConfig
import com.lorrafen.stability.log.StabilityLog

/**
 * Holds the hardware UI settings for the activities that [activityTracker] follows. The settings
 * carry nothing yet (see [HwUiConfig]), so no activity is changed.
 */
internal class HwUiController(private val activityTracker: ActivityTracker) {

    private var config: HwUiConfig = HwUiConfig.empty()

    fun setConfig(config: HwUiConfig) {
        if (this.config != config) {
            StabilityLog.i("[HwUi] config $config")
        }
        this.config = config
    }
}
