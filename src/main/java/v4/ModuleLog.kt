package v4

import app.logging.LoggerBase

class ModuleLog(
    tag: String,
    route: String
) : LoggerBase(tag, route) {
    companion object {
        /**
         * One shared instance, exposed as a static field for Java callers.
         */
        @JvmField
        val instance: ModuleLog = ModuleLog("Modules", "com.lorrafen.modules")
    }
}
