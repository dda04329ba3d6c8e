package com.lorrafen.lifecycle.activity

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * An activity, held weakly, with the last [ActivityState] recorded for it.
 */
internal class StatefulActivity(activity: Activity) {

    private val reference = WeakReference(activity)

    /**
     * Null once the activity has been collected.
     */
    val context: Activity?
        get() = reference.get()

    @ActivityState
    var state: Int = 100
}
