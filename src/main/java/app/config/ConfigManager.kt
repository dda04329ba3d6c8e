/*
 * Adds fetch control to ConfigSource: an overrides observer, callbacks, state listeners,
 * cache-aware fetching, interruption handling and refresh.
 */
package app.config

import com.google.gson.JsonElement
import f1.b_2
import kotlinx.coroutines.flow.Flow
import observer.OverridesObserver

internal interface ConfigManager : ConfigSource {

    fun setObserver(observer: OverridesObserver)

    fun addCallback(callback: Flow<Unit>)
    fun addStateListener(listener: b_2)

    /**
     * By default it invalidates the cache and does not wait for checksums.
     */
    @Throws(IllegalStateException::class)
    suspend fun fetchConfig(
        invalidateCache: Boolean = true,
        waitForChecksums: Boolean = false,
        overrides: Map<String, JsonElement>? = null
    ): Any?

    fun onConfigRequestInterrupted(overrides: Map<String, JsonElement>?)
    fun refresh()
}
