/*
 * Builds one shared set of lifecycle trackers from a Context and exposes them through static
 * companion accessors. The activity tracker is created and registered first. The fragment,
 * application and session trackers are each built on top of it, so they read its activity state.
 * The companion inherits instance handling from ModuleHolder, and every as* helper goes through
 * getInstance, so init has to come first under whatever rules ModuleHolder applies.
 */
package com.lorrafen.lifecycle

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.lorrafen.PublicApi
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.activity.ActivityTrackerImpl
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.lifecycle.app.ApplicationTrackerImpl
import com.lorrafen.lifecycle.fragment.FragmentTracker
import com.lorrafen.lifecycle.fragment.FragmentTrackerImpl
import com.lorrafen.lifecycle.session.Session
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.lifecycle.session.SessionTrackerImpl
import com.lorrafen.utils.ModuleHolder

import io.reactivex.Observable

/**
 * Entry-point for lifecycle logic.
 */
@PublicApi
class Lifecycle private constructor(context: Context) {

    /**
     * Kotlin runs property initializers in declaration order, so this must stay above the three
     * trackers that receive it.
     */
    val activityTracker: ActivityTracker = ActivityTrackerImpl().also {
        it.register(context)
    }

    val fragmentTracker: FragmentTracker = FragmentTrackerImpl(activityTracker)

    val applicationTracker: ApplicationTracker = ApplicationTrackerImpl(context, activityTracker)

    val sessionTracker: SessionTracker = SessionTrackerImpl(context, activityTracker)

    /**
     * ModuleHolder receives the private constructor reference, so code outside this class can only
     * get instances through the holder.
     */
    companion object : ModuleHolder<Lifecycle, Context>(::Lifecycle) {

        // Overridden only to add @JvmStatic, so Java callers can write Lifecycle.init(context);
        // the behaviour is ModuleHolder's.
        @JvmStatic
        override fun init(arg: Context): Lifecycle {
            return super.init(arg)
        }

        @JvmStatic
        override fun getInstance(): Lifecycle {
            return super.getInstance()
        }

        @JvmStatic
        fun asSessionTracker(): SessionTracker {
            return Lifecycle.getInstance().sessionTracker
        }

        @JvmStatic
        fun asSessionObservable(): Observable<Session> {
            return Lifecycle.getInstance().sessionTracker.asObservable()
        }

        @JvmStatic
        fun asApplicationTracker(): ApplicationTracker {
            return Lifecycle.getInstance().applicationTracker
        }

        @JvmStatic
        fun asApplicationObservable(): Observable<Int> {
            return Lifecycle.getInstance().applicationTracker.asObservable()
        }

        @JvmStatic
        fun asActivityTracker(): ActivityTracker {
            return Lifecycle.getInstance().activityTracker
        }

        @JvmStatic
        fun asActivityObservable(): Observable<Pair<Int, Activity>> {
            return Lifecycle.getInstance().activityTracker.asObservable()
        }

        @JvmStatic
        fun asFragmentTracker(): FragmentTracker {
            return Lifecycle.getInstance().fragmentTracker
        }

        @JvmStatic
        fun asFragmentObservable(activity: FragmentActivity): Observable<Pair<Int, Fragment>> {
            return Lifecycle.getInstance().fragmentTracker.asObservable(activity)
        }
    }

}
