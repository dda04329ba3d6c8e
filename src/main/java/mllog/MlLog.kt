package mllog

import app.logging.LoggerBase

/**
 * Log of the ML event counts ([ixdalio.IxdaLioManager]).
 */
class MlLog private constructor() : LoggerBase("ML", "app.analytics.ml") {
    val isEnabled: Boolean
        get() = enabled

    companion object {
        val log = MlLog()
    }
}
