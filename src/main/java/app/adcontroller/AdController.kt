package app.adcontroller

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * An ad controller as the merged callbacks reach it: the ad waiting to be shown, the activity to
 * show it on, its presenter, and [update], which moves it on.
 */
interface AdController {
    val pendingAd: Any?
    val activityRef: WeakReference<Activity>
    val presenter: Presenter

    fun update()

    interface Presenter {
        val state: State

        fun show(activity: Activity, ad: Any)
    }

    interface State {
        fun isActive(): Boolean
    }
}
