package com.lorrafen.lifecycle.session

import io.reactivex.Observable

/**
 * Tracks app sessions; each new session is emitted by [asObservable].
 */
interface SessionTracker {
    var ignoreKeyguard: Boolean
    var sessionTimeout: Long
    val session: Session
    val isSessionActive: Boolean

    fun asObservable(): Observable<Session>

    fun asSimpleObservable(): Observable<Boolean>
}
