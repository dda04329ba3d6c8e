package com.lorrafen.lifecycle.session

import io.reactivex.Observable

/**
 * Tracks app sessions.
 */
interface SessionTracker {

    /**
     * When `true`, a locked keyguard does not pause the session.
     */
    var ignoreKeyguard: Boolean

    /**
     * Time in ms after which a paused session ends.
     */
    var sessionTimeout: Long

    /**
     * The current session.
     */
    val session: Session

    val isSessionActive: Boolean

    /**
     * Emits the current session and every new one.
     */
    fun asObservable(): Observable<Session>

    /**
     * Emits whether a session is active, on each change.
     */
    fun asSimpleObservable(): Observable<Boolean>
}
