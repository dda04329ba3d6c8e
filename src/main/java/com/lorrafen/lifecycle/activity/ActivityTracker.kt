package com.lorrafen.lifecycle.activity

import android.app.Activity

import com.lorrafen.PublicApi

import io.reactivex.Observable

/**
 * Common interface to access [StatefulActivity] tracker.
 */
@PublicApi
interface ActivityTracker {

    /**
     * Total number of activities created and not destroyed at the moment.
     */
    val activityCount: Int

    /**
     * Total number of activities resumed at the moment.
     */
    val resumedActivityCount: Int

    /**
     * Total number of activities started at the moment.
     */
    val startedActivityCount: Int

    /**
     * @return flag that is `true` when there is at least one started [Activity].
     */
    val isActivityOnScreen: Boolean

    /**
     * @return `true` if any activity in foreground is changed its configuration and recreate.
     */
    val isChangingConfiguration: Boolean

    /**
     * Get current foreground activity.
     */
    val foregroundActivity: Activity?

    /**
     * Get currently resumed activity.
     */
    val resumedActivity: Activity?

    /**
     * Provides access to the currently resumed [Activity].
     * @return emit as soon as there is an activity has been resumed.
     */
    fun asResumedActivityObservable(): Observable<Activity>

    /**
     * Returns the most recent activity in one of the states provided in varargs,
     * or the most recent activity at all if no state is passed.
     */
    fun getActivityInState(vararg state: Int): Activity?

    /**
     * Provides access to the [Activity] in given [ActivityState]: emits the current activity
     * in one of the states, if any, and every activity that later reaches one of them.
     * @param states list of applicable states
     */
    fun asActivityInStateObservable(vararg states: Int): Observable<Activity>

    /**
     * Observable Activity lifecycle events.
     * @return emits affected activity and its [ActivityState] events.
     */
    fun asObservable(): Observable<Pair<Int, Activity>>
}
