/*
 * Disabled ad unit config with the default format and an empty id.
 */
package app.ads.config

import adformat.AdFormat

class EmptyAdConfig : AdUnitConfig {

    override val format: AdFormat = AdFormat.DEFAULT
    override val isEnabled: Boolean = false
    override val adUnitId: String = ""

    companion object {
        /** Rethrows errors that must never be swallowed. */
        @JvmStatic
        fun rethrowIfFatal(cause: Throwable) {
            // Only VirtualMachineError, ThreadDeath and LinkageError are rethrown; any other
            // Throwable returns normally so the caller can handle it.
            if (cause is VirtualMachineError) throw cause
            if (cause is ThreadDeath) throw cause
            if (cause is LinkageError) throw cause
        }
    }
}
