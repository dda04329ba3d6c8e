/*
 * Turns activity lifecycle callbacks into counters, a per-activity state table and an event
 * stream. Each callback adjusts its counter and then calls registerEvent, which stores the state
 * on the activity's entry in activityRef and pushes the state/activity pair into a PublishSubject.
 * The query properties walk activityRef from its last index down. The observable helpers merge the
 * subject with a one-shot lookup of the current match, because the subject replays nothing to late
 * subscribers.
 */
package com.lorrafen.lifecycle.activity

import android.app.Activity
import android.os.Bundle

import com.lorrafen.lifecycle.log.LifecycleLog
import com.lorrafen.lifecycle.utils.LinkedMap

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ActivityTrackerImpl : ActivityLifecycleAdapter(),
    ActivityTracker {

    /**
     * Created and not yet destroyed activities keyed by hash code.
     */
    private val activityRef: LinkedMap<Int, StatefulActivity> = LinkedMap()
    private val activityStateSubject: PublishSubject<Pair<Int, Activity>> = PublishSubject.create()

    override val activityCount: Int
        get() = activityRef.size()

    override val foregroundActivity: Activity?
        get() = findActivity(activityRef)

    override var resumedActivityCount: Int = 0
        private set

    override val resumedActivity: Activity?
        get() = findActivity(activityRef, 102)

    override var startedActivityCount: Int = 0
        private set

    override var isActivityOnScreen: Boolean = false
        private set

    override var isChangingConfiguration: Boolean = false
        private set

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The entry is added before registerEvent so that the state can be stored on it; a later
        // activity with the same hash code would replace it.
        activityRef[activity.hashCode()] = StatefulActivity(activity)
        registerEvent(activity, 100)
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount++

        if (startedActivityCount == 1 && !isChangingConfiguration) {
            isActivityOnScreen = true
        }

        registerEvent(activity, 101)
        isChangingConfiguration = false
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivityCount++
        registerEvent(activity, 102)
    }

    override fun onActivityPaused(activity: Activity) {
        resumedActivityCount--
        if (resumedActivityCount < 0) {
            resumedActivityCount = 0
        }

        registerEvent(activity, 200)
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount--
        if (startedActivityCount < 0) {
            startedActivityCount = 0
        }

        // Read before the check, so a recreating activity that drops the count to 0 leaves
        // isActivityOnScreen true.
        isChangingConfiguration = activity.isChangingConfigurations
        if (startedActivityCount == 0 && !isChangingConfiguration) {
            isActivityOnScreen = false
        }

        registerEvent(activity, 201)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Removed before registerEvent, so the destroyed state is broadcast but never stored.
        activityRef.remove(activity.hashCode())
        registerEvent(activity, 202)
    }

    /**
     * The map lookup uses a safe call, so an activity with no entry is still logged and broadcast.
     */
    private fun registerEvent(activity: Activity, @ActivityState state: Int) {
        LifecycleLog.i("[Activity] ${ActivityState.toString(state)} : ${activity.javaClass.simpleName}")

        /* Register activity event. */
        activityRef[activity.hashCode()]?.state = state

        /* Broadcast activity event. */
        activityStateSubject.onNext(state to activity)
    }

    /**
     * Find [Activity] that may be in provided [ActivityState].
     * @param states applicable states variant
     */
    private fun findActivity(array: LinkedMap<Int, StatefulActivity>, vararg states: Int = intArrayOf()): Activity? {
        if (array.size() > 0) {
            // Returns the first entry, from the highest index down, with a non-null activity and a
            // listed state; with states = [102], a later entry in 200 is skipped and an earlier
            // one in 102 is returned.
            for (i in array.size() - 1 downTo 0) {
                val key = array.keyAt(i)
                val value = array.valueAt(i)

                value.context?.let { activity ->
                    /* No states given - any activity matches. */
                    if (states.isEmpty() || value.state in states) {
                        return activity
                    }
                }
            }
        }
        return null
    }

    override fun asObservable(): Observable<Pair<Int, Activity>> {
        return activityStateSubject
    }

    override fun asResumedActivityObservable(): Observable<Activity> {
        // Created per subscription, so it emits the activity resumed at subscribe time, or just
        // completes when there is none.
        val resumedActivityMaybe: Maybe<Activity> = Maybe.create {
            resumedActivity?.let { activity ->
                it.onSuccess(activity)
            }
            it.onComplete()
        }

        // The last filter drops items whose activity is no longer what resumedActivity returns at
        // that moment.
        return asObservable()
            .filter { (state, _) ->
                state == 102
            }
            .map { (_, currentActivity) ->
                currentActivity
            }
            .mergeWith(resumedActivityMaybe)
            .filter { it == resumedActivity }
    }

    override fun asActivityInStateObservable(vararg states: Int): Observable<Activity> {
        val activityInStateMaybe = Maybe.create<Activity> {
            getActivityInState(*states)?.let { activity ->
                it.onSuccess(activity)
            }
            it.onComplete()
        }

        return asObservable()
            .filter { (state, _) ->
                state in states
            }
            .map { (_, currentActivity) ->
                currentActivity
            }
            .mergeWith(activityInStateMaybe)
    }

    override fun getActivityInState(vararg state: Int): Activity? {
        return findActivity(activityRef, *state)
    }
}
