package com.lorrafen.lifecycle.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Publishes fragment lifecycle events of one activity in
 * [com.lorrafen.lifecycle.activity.ActivityState] codes.
 */
internal class FragmentLifecycleAdapter : FragmentManager.FragmentLifecycleCallbacks() {

    private val subject = PublishSubject.create<Pair<Int, Fragment>>()

    fun register(activity: FragmentActivity) {
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(this, true)
    }

    fun unregister(activity: FragmentActivity) {
        activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
    }

    fun asObservable(): Observable<Pair<Int, Fragment>> = subject

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        subject.onNext(100 to f)
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        subject.onNext(101 to f)
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        subject.onNext(102 to f)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        subject.onNext(200 to f)
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        subject.onNext(201 to f)
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        subject.onNext(202 to f)
    }
}
