package core

import app.logging.LoggerBase

class CoreLog(
    tag: String,
    route: String
) : LoggerBase(tag, route) {
    companion object {
        /**
         * One shared instance, exposed as a static field for Java callers.
         */
        @JvmField
        val instance: CoreLog = CoreLog("Core", "com.lorrafen.core")
    }
}
