/*
 * Single shared LoggerBase instance built with a fixed tag and route.
 */
package fcm

import app.logging.LoggerBase

public class FcmModule(
    tag: String,
    route: String
) : LoggerBase(tag, route) {
    public companion object {
        @JvmField
        public val instance: FcmModule = FcmModule("FcmModule", "com.lorrafen.fcm")
    }
}
