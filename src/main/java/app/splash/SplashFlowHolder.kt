package app.splash

import app.analytics2.AnalyticsManager
import app.config.FlowConfig
import app.splashflow.SplashFlow

/**
 * Constructing a holder always triggers AnalyticsManager's object initialization as a side effect.
 */
class SplashFlowHolder(val flow: SplashFlow, val config: FlowConfig) {
    init {
        // Referencing the object forces its initialization
        AnalyticsManager
    }
}
