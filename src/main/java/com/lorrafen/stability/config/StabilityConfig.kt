/*
 * Gathers the Crashlytics config and the HwUi config into one object, so callers read both
 * stability settings from a single place.
 */
package com.lorrafen.stability.config

import com.lorrafen.stability.crashlytics.config.CrashlyticsConfig
import com.lorrafen.stability.hw.config.HwUiConfig

/**
 * Class that holds all stability configs.
 */
public interface StabilityConfig {

    public val crashlyticsConfig: CrashlyticsConfig

    public val hwUiConfig: HwUiConfig
}
