package com.lorrafen.analytics.ets.db.dao

import io.reactivex.Observable

/**
 * In-memory count of stored batch events of one kind (ad or general).
 */
internal interface BatchEventCountController {

    fun getValueObservable(): Observable<Long>

    fun onEventCountChanged(diff: Int)

    fun sync()

    fun reset()
}
