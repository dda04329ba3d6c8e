/*
 * Gives observers one stable subject while bindSource swaps the upstream source, and each bind
 * drops the previous subscription first.
 */
package app.ads.utils

import pu.n_2
import pu.q_2

internal class SourceBridge<T> : n_2<T>() {

    private val disposables: ru.a_2 = ru.a_2()

    val subject = qv.d_2<T>()

    override fun t(observer: q_2<in T>) {
        subject.d(observer)
    }

    fun bindSource(source: n_2<T>) {
        // Clear previous source
        disposables.d()

        // Bind new source
        val onError = RoutedFunction(this, 0)
        // Values go straight to subject, and errors go through RoutedFunction kind 0 into
        // subject.onError.
        val subscription = source.r({ subject.onNext(it) }, { onError(it) }, wu.a_2.c)
        disposables.c(subscription)
    }

}
