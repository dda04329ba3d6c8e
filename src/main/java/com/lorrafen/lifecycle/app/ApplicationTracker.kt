package com.lorrafen.lifecycle.app

import android.app.Application
import io.reactivex.Observable

/**
 * Application state: 101 in foreground, 100 in background.
 */
interface ApplicationTracker {

    val application: Application

    val applicationState: Int

    val isInForeground: Boolean

    fun asObservable(respectToForegroundStatus: Boolean = false): Observable<Int>
}
