package com.lorrafen.ads.controller.openad

import ads.impression.ImpressionId
import io.reactivex.Single

/**
 * A network's app-open ad loader: one load at a time for an ad unit; a failure is a result, not an
 * error.
 */
interface OpenAdProvider {

    fun load(impressionId: ImpressionId, adUnitId: String): Single<OpenAdProviderResult>
}
