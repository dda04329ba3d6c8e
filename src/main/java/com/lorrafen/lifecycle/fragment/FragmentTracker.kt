package com.lorrafen.lifecycle.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

/**
 * Tracks the fragments of an activity.
 */
interface FragmentTracker {

    /**
     * Emits lifecycle events (in [com.lorrafen.lifecycle.activity.ActivityState] codes) of the
     * fragments of the given activity.
     */
    fun asObservable(activity: FragmentActivity): Observable<Pair<Int, Fragment>>
}
