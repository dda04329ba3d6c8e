/*
 * Streams fragment lifecycle events for one activity by registering a fresh
 * FragmentLifecycleAdapter on it, then unregisters that adapter the first time the activity
 * tracker emits a 202 event carrying this same activity instance.
 */
package com.lorrafen.lifecycle.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lorrafen.lifecycle.activity.ActivityTracker
import io.reactivex.Observable

/**
 * Default fragment tracker implementation based on registration all lifecycle callbacks.
 */
internal class FragmentTrackerImpl(
    private val activityTracker: ActivityTracker
) : FragmentTracker {

    /**
     * Each call registers its own adapter, so two calls for one activity give two independent
     * streams, each torn down separately.
     */
    override fun asObservable(activity: FragmentActivity): Observable<Pair<Int, Fragment>> {
        val fragmentCallbackAdapter = FragmentLifecycleAdapter()
        fragmentCallbackAdapter.register(activity)

        activityTracker.asObservable()
            .filter {
                it.first == 202
            }
            .filter {
                it.second === activity
            }
            .take(1)
            .doOnComplete { fragmentCallbackAdapter.unregister(activity) }
            .subscribe()

        return fragmentCallbackAdapter.asObservable()
    }

}
