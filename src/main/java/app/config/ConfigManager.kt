package app.config

import com.google.gson.h
import f1.b_2
import observer.OverridesObserver
import vw.i

interface ConfigManager : ConfigSource {

    fun setObserver(observer: OverridesObserver)

    fun addCallback(callback: i<Unit>)
    fun addStateListener(listener: b_2)

    /**
     * Defaults fetch without cache and without waiting for checksums; the call may throw
     * IllegalStateException.
     */
    @Throws(IllegalStateException::class)
    suspend fun fetchConfig(
        invalidateCache: Boolean = true,
        waitForChecksums: Boolean = false,
        overrides: Map<String, h>? = null
    ): Any?

    fun applyOverrides(overrides: Map<String, h>?)
    fun refresh()
}
