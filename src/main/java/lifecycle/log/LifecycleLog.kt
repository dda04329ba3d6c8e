package lifecycle.log

import app.logging.LoggerBase

/**
 * Log of the session relay.
 */
class LifecycleLog(tag: String, name: String) : LoggerBase(tag, name) {

    companion object {
        val logger = LifecycleLog("Lifecycle", "lifecycle")
    }
}
