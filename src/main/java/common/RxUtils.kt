package common

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

object RxUtils {

    /** Subscribes [source] on the io scheduler, as its steps may block (a network request). */
    fun <T : Any> wrap(source: Observable<T>): Observable<T> = source.subscribeOn(Schedulers.io())
}
