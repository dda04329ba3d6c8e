package com.lorrafen.lifecycle.session

import io.reactivex.Observable

/**
 * An app session.
 */
interface Session {

    /**
     * Number of the session among all sessions.
     */
    val id: Int

    /**
     * Number of the session among the sessions of this app version.
     */
    val versionId: Int

    @SessionState
    val state: Int

    /**
     * `false` once the session has ended.
     */
    val isActive: Boolean

    /**
     * Emits the [SessionState] of this session and its changes.
     */
    fun asObservable(): Observable<Int>
}
