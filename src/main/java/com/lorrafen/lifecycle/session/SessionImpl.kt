/*
 * Holds one session's id pair and current state, logs every change, and replays the latest state
 * to new subscribers through a BehaviorSubject seeded with the initial state.
 */
package com.lorrafen.lifecycle.session

import com.lorrafen.lifecycle.log.LifecycleLog
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Default session implementation.
 * @param id Session Id
 * @param state Initial [SessionState]
 */
internal class SessionImpl(
    id: Pair<Int, Int>,
    @SessionState state: Int
) : Session {

    /**
     * SessionSettings builds the pair as (total count, per-version count), so id is the total and
     * versionId the per-version number.
     */
    override val id = id.first
    override val versionId = id.second

    @SessionState
    override val state: Int
        get() = currentState

    override val isActive: Boolean
        get() = state != 104
    @SessionState
    private var currentState = state
    private val stateSubject = BehaviorSubject.createDefault(state)

    init {
        LifecycleLog.i(toString())
    }

    /**
     * No duplicate check is done here; SessionTrackerImpl drops repeated states before calling.
     */
    fun setState(@SessionState newState: Int) {
        currentState = newState
        LifecycleLog.i(toString())
        stateSubject.onNext(newState)
    }

    override fun asObservable(): Observable<Int> {
        return stateSubject
    }

    override fun toString(): String {
        return "[Session] ${SessionState.toString(state)}: id=$id, vid=$versionId"
    }
}
