package com.lorrafen.lifecycle.app

import android.app.Application
import android.content.Context
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.log.LifecycleLog
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Basic application tracker implementation.
 * @param context App context
 * @param activityTracker Initialized [ActivityTracker] instance
 */
internal class ApplicationTrackerImpl(
    context: Context,
    activityTracker: ActivityTracker
) : ApplicationTracker {

    override val application = context.applicationContext as Application
    @ApplicationState
    override val applicationState: Int
        get() = currentState

    override val isInForeground: Boolean
        get() = applicationState == 101

    @ApplicationState
    private var currentState = 100
    private val applicationStateSubject = PublishSubject.create<Int>()

    init {
        // Configuration changes are filtered out so that the stop and start of an activity being
        // recreated never flips the app to background and back.
        activityTracker.asObservable()
            .filter { !activityTracker.isChangingConfiguration }
            .doOnNext {
                when (it.first) {
                    101 -> {
                        // Only the start that brings the count to one moves the app to foreground.
                        // Further starts change nothing.
                        if (activityTracker.startedActivityCount == 1) {
                            setApplicationState(value = 101)
                        }
                    }
                    201 -> {
                        // Background is entered only when the last started activity stops.
                        if (activityTracker.startedActivityCount == 0) {
                            setApplicationState(value = 100)
                        }
                    }
                }
            }
            .subscribe()
    }

    /**
     * Set application state and notify observers.
     */
    private fun setApplicationState(@ApplicationState value: Int) {
        if (currentState == value) { // prevent duplicates
            return
        }

        currentState = value
        LifecycleLog.i("[Application] ${ApplicationState.toString(value)}")
        applicationStateSubject.onNext(applicationState)
    }

    /**
     * Observable of application state wrapped to [Observable]
     *
     * @param respectToForegroundStatus If `true`, the foreground state is emitted first
     * on subscription, unless the app is in the background.
     * @see ApplicationState
     */
    override fun asObservable(respectToForegroundStatus: Boolean): Observable<Int> {
        return if (respectToForegroundStatus) {
            // The prepended 101 is dropped by skip(1) unless the app is in foreground. The check
            // runs each time a subscriber subscribes.
            Observable.defer { applicationStateSubject.startWith(101).skip(if (isInForeground) 0 else 1) }
        } else {
            applicationStateSubject
        }
    }
}
