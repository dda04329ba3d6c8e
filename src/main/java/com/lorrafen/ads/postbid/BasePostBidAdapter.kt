/*
 * Wraps a post-bid provider behind one load contract: load first checks that the provider is
 * enabled and initialized and returns an immediate Fail if not, then hands off to the subclass's
 * loadInternal with a timestamp taken on entry. Any error from loadInternal becomes a Fail value,
 * so callers of load get failures as results, not Rx errors.
 */
package com.lorrafen.ads.postbid

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.postbid.log.PostBidLog
import com.lorrafen.ads.postbid.provider.PostBidProvider
import com.lorrafen.utils.CalendarProvider

import io.reactivex.Single

internal abstract class BasePostBidAdapter<ParamsT : Any, AdT : Any, ProviderT : PostBidProvider> constructor(
    val adType: AdType,
    val provider: ProviderT,
    val calendar: CalendarProvider
) : PostBidAdapter<ParamsT, AdT> {

    val adNetwork: AdNetwork = provider.adNetwork

    final override val isEnabled: Boolean
        get() = provider.isEnabled

    final override fun load(params: ParamsT): Single<PostBidRequestResult<AdT>> {
        // Taken before the checks, so it marks the moment the request was made.
        val requestedTimestamp = calendar.nowTimestamp()

        if (!isEnabled) {
            PostBidLog.d("$adNetwork. $adType adapter disabled")
            return Single.just(PostBidRequestResult.Fail(adNetwork, "Provider disabled."))
        }

        if (!provider.isInitialized) {
            PostBidLog.d("$adNetwork. Not initialized.")
            return Single.just(PostBidRequestResult.Fail(adNetwork, "Provider not initialized."))
        }

        PostBidLog.v("$adNetwork. Request bid for $adType")
        return loadInternal(
            params,
            requestedTimestamp = requestedTimestamp
        )
            .onErrorReturn { error ->
                PostBidLog.d("$adNetwork. Error on bid for $adType request: $error")
                // The error details go only to the log; the returned Fail always carries the fixed
                // message.
                PostBidRequestResult.Fail(adNetwork = adNetwork, "Internal error.")
            }
            .doOnSuccess { result ->
                PostBidLog.d("$adNetwork. Result for $adType: $result")
            }
    }

    protected abstract fun loadInternal(
        params: ParamsT,
        requestedTimestamp: Long
    ): Single<PostBidRequestResult<AdT>>

}
