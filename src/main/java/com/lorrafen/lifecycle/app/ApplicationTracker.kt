package com.lorrafen.lifecycle.app

import android.app.Application
import io.reactivex.Observable

/**
 * Tracks whether the application is in foreground or background.
 */
interface ApplicationTracker {

    val application: Application

    @ApplicationState
    val applicationState: Int

    val isInForeground: Boolean

    /**
     * Emits [ApplicationState] changes.
     */
    fun asObservable(respectToForegroundStatus: Boolean = false): Observable<Int>
}
