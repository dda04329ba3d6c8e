/*
 * Abstract base for code that acts on an AdsConfig through interpret.
 */
package com.lorrafen.ads.config

internal abstract class ConfigInterpreter {
    abstract fun interpret(config: AdsConfig)

    protected fun Boolean.toEnabledString(): String {
        return if (this) "enabled" else "disabled"
    }
}
