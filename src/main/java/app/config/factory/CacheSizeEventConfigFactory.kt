package app.config.factory

import app.config.CacheSizeEventConfig

/**
 * Builds the cache-size event config from its part of the remote config; no file names that part's
 * fields, so a missing part (null, the one call) gives the defaults.
 */
object CacheSizeEventConfigFactory {

    private object Defaults : CacheSizeEventConfig

    fun create(input: CacheSizeEventConfig?): CacheSizeEventConfig = input ?: Defaults
}
