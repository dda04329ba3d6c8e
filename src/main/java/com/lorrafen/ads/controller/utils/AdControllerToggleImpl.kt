/*
 * Combines a client flag and a server flag into one enabled state, which is true only when both
 * are set. Each setter flips its flag atomically and pushes the combined value only on a real
 * change. Subscribers see repeats dropped and leading false values skipped.
 */
package com.lorrafen.ads.controller.utils

import com.lorrafen.log.BaseLog

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Tracks if ad controller is enabled on both levels - client and server.
 * Updates current state every time a change in either [setServerEnabled] or [setClientEnabled]
 * controller state occurs.
 */
internal class AdControllerToggleImpl(
    clientEnabled: Boolean = false,
    serverEnabled: Boolean = false,
    private val log: BaseLog
) : AdControllerToggle {

    private val clientEnabledState = AtomicBoolean(clientEnabled)
    private val serverEnabledState = AtomicBoolean(serverEnabled)

    /**
     * Must stay declared after both flags: its initializer calls isEnabled(), which would read
     * unset flags if declared earlier.
     */
    private val stateSubject: BehaviorSubject<Boolean> =
        BehaviorSubject.createDefault(isEnabled())

    override fun isClientEnabled(): Boolean = clientEnabledState.get()

    override fun setClientEnabled(enabled: Boolean) {
        log.i("Client ${if (enabled) "enable" else "disable"} called")
        // Succeeds only when the flag really changes; enabling an already enabled client fails,
        // warns and emits nothing.
        if (clientEnabledState.compareAndSet(!enabled, enabled)) {
            stateSubject.onNext(isEnabled())
        } else {
            log.w("Already ${if (enabled) "enabled" else "disabled"}")
        }
    }

    override fun isServerEnabled(): Boolean = serverEnabledState.get()

    override fun setServerEnabled(enabled: Boolean) {
        // Unlike the client setter, a repeated server call is silently ignored.
        if (serverEnabledState.compareAndSet(!enabled, enabled)) {
            log.i("Server ${if (enabled) "enable" else "disable"} called")
            stateSubject.onNext(isEnabled())
        }
    }

    /**
     * Client true and server false gives false.
     */
    override fun isEnabled(): Boolean = isClientEnabled() && isServerEnabled()

    /**
     * While the server is off, client toggles emit false repeatedly; distinctUntilChanged
     * collapses them.
     */
    override fun getStateObservable(): Observable<Boolean> = stateSubject
        .distinctUntilChanged()
        .skipWhile { !it }
}
