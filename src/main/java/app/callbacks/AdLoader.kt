/*
 * Contract for loading and releasing an ad, exposing an integer state stream and per-placement
 * readiness checks.
 */
package app.callbacks

import io.reactivex.rxjava3.core.Observable

interface AdLoader {

    fun observeState(): Observable<Int>

    fun load()

    fun release()

    fun isLoaded(placement: String): Boolean

    fun canShow(placement: String): Boolean
}
