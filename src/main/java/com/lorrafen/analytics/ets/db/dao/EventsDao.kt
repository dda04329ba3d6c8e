/*
 * Extends the internal DAO with a stream of batch-event counts for each kind.
 */
package com.lorrafen.analytics.ets.db.dao

import io.reactivex.Observable

internal interface EventsDao : EventsDaoInternal {

    fun observeBatchEventsCount(isAd: Boolean): Observable<Long>
}
