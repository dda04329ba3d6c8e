/*
 * Shared contract for MoPub wrappers: a mutable config, init completion and state, and per-ad-unit
 * retry checks.
 */
package com.lorrafen.ads.networks.mopub

import com.lorrafen.ads.networks.mopub.config.MoPubConfig
import io.reactivex.Completable

interface MoPubWrapper {

    var config: MoPubConfig

    val initCompletable: Completable
    val isInitialized: Boolean

    fun isRetryAllowed(adUnit: String): Boolean

}
