/*
 * Offers one stable stream of loaded-ad data while the provider behind it can be swapped. Setting
 * loadedAdDataProvider drops the old subscription and forwards the new provider's items into a
 * subject.
 */
package com.lorrafen.ads.analytics

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

internal class LoadedAdDataProviderProxy : LoadedAdDataProvider {

    /**
     * A PublishSubject, so subscribers only receive items emitted after they subscribe.
     */
    private val loadedAdDataSubject = PublishSubject.create<ImpressionData>()
    override val loadedAdData: Observable<ImpressionData> = loadedAdDataSubject

    private var loadedAdDataDisposable: Disposable? = null

    var loadedAdDataProvider: LoadedAdDataProvider? = null
        set(value) {
            // Assigning an equal provider keeps the current subscription untouched.
            if (field == value) return
            field = value
            loadedAdDataDisposable?.dispose()
            loadedAdDataDisposable = null

            value?.let {
                loadedAdDataDisposable = it.loadedAdData
                    .doOnNext(loadedAdDataSubject::onNext)
                    .subscribe()
            }
        }
}
