/*
 * Contract for a source that loads one ad bid as a Single.
 */
package com.lorrafen.ads.postbid

import io.reactivex.Single

internal interface PostBidAdapter<in ParamsT, out AdT : Any> {

    val isEnabled: Boolean

    fun load(params: ParamsT): Single<PostBidRequestResult<@UnsafeVariance AdT>>

}
