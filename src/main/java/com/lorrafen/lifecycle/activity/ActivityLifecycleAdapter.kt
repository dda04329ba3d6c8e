package com.lorrafen.lifecycle.activity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * Activity lifecycle callbacks that do nothing until overridden.
 */
open class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {

    /**
     * Registers these callbacks on the application of the given context.
     */
    fun register(context: Context) {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
