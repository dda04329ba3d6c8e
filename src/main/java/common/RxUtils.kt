package common

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

object RxUtils {

    /**
     * Hands [source]'s items on to the io scheduler, as the steps after it may block (a network
     * request): a blocked timer thread of the source would be interrupted by its next item.
     */
    fun <T : Any> wrap(source: Observable<T>): Observable<T> = source.observeOn(Schedulers.io())
}
