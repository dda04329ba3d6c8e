/*
 * Forwards items and errors from swappable upstream sources to its latest subscriber: setSource or
 * setSources first clears the earlier subscriptions, then subscribes to the new ones.
 */
package com.lorrafen.ads.utils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable

internal class ObservableProxy<Type : Any> : Observable<Type>() {
    private var observer: Observer<in Type>? = null
    private val disposable = CompositeDisposable()

    fun setSource(source: Observable<Type>) {
        disposable.clear()
        addSource(source)
    }

    fun setSources(vararg sources: Observable<Type>) {
        disposable.clear()
        sources.forEach { addSource(it) }
    }

    private fun addSource(source: Observable<Type>) {
        // Subscribes at once, so items that arrive before anyone subscribes to the proxy are
        // dropped.
        source
            .subscribe({ observer?.onNext(it) }, { observer?.onError(it) })
            .run(disposable::add)
    }

    override fun subscribeActual(observer: Observer<in Type>) {
        this.observer = observer
        observer.onSubscribe(disposable)
    }

}
