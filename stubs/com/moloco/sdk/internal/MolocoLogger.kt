// Stand-in for the Moloco SDK's MolocoLogger: the logging switch.
package com.moloco.sdk.internal

object MolocoLogger {

    @Volatile
    private var logEnabled = false

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }
}
