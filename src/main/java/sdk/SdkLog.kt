package sdk

import app.logging.LoggerBase

class SdkLog(
    tag: String,
    route: String
) : LoggerBase(tag, route) {
    companion object {
        /**
         * One shared instance, exposed as a static field for Java callers.
         */
        @JvmField
        val instance: SdkLog = SdkLog("Sdk", "com.lorrafen.sdk")
    }
}
