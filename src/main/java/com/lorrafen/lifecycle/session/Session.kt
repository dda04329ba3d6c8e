package com.lorrafen.lifecycle.session

import io.reactivex.Observable

/**
 * One app session and its [SessionState] changes.
 */
interface Session {
    val id: Int
    val versionId: Int

    @SessionState
    val state: Int
    val isActive: Boolean

    fun asObservable(): Observable<Int>
}
