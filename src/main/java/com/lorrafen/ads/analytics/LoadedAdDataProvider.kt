package com.lorrafen.ads.analytics

import io.reactivex.Observable

/**
 * Emits the data of each ad once it is loaded.
 */
internal interface LoadedAdDataProvider {
    val loadedAdData: Observable<ImpressionData>
}
