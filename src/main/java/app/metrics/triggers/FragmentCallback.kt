/*
 * Function object that runs one of four callbacks chosen by id: restoring storage after a
 * cancellation, moving an activity's tracked state on visibility changes, updating an
 * ApplovinFragment, or launching a purchase. The receiver and argument are cast to the types the
 * chosen branch expects, so a mismatched id fails with ClassCastException.
 */
package app.metrics.triggers

import activitystate.ActivityTracker
import android.app.Activity
import android.content.Context
import com.lorrafen.ads.fragmentation.ApplovinFragment
import productinfo.ProductInfo
import purchase.PurchaseLauncher
import java.util.concurrent.CancellationException

// Bundles several callbacks; [id] picks the one that runs.
class FragmentCallback(
    @JvmField val id: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?
) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (id) {
            0 -> {
                // Only a cancellation restores the saved map; other errors and null are ignored.
                if ((value as Throwable?) is CancellationException) {
                    (receiver as TriggerController).storage.restore(argument as Map<String, Any?>)
                }
                return Unit
            }
            1 -> {
                val visible = value as Boolean
                val tracker = receiver as ActivityTracker
                // The pending job is cancelled first, so every visibility change supersedes it.
                tracker.pendingJob?.cancel(null)
                tracker.pendingJob = null
                val activity = argument as Activity
                val state = tracker.states[activity.hashCode()]?.state
                if (!visible) {
                    // Hiding moves state 102 to 300 and showing moves 300 to 301; any other state
                    // is left alone.
                    if (state == 102) {
                        tracker.updateState(activity, 300)
                    }
                } else if (state == 300) {
                    tracker.updateState(activity, 301)
                }
                return Unit
            }
            2 -> {
                val enabled = value as Boolean
                return ApplovinFragment.update(receiver as Context, argument as ApplovinFragment, enabled)
            }
            else -> {
                val productInfo = value as ProductInfo
                val offerId = productInfo.offers?.get(0)?.offerId ?: ""
                val activity = argument as Activity
                return (receiver as PurchaseLauncher).launch(activity, productInfo, offerId)
            }
        }
    }
}
