package app.ads.rewarded

import adcontroller.ControllerData
import android.app.Activity
import ads.impression.BaseImpression
import com.adjust.sdk.c_2
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import session.SessionTracker

/**
 * Lorrafen [RewardedImpl] backed by a Fyber Inneractive fullscreen ad spot.
 *
 * Attaches an [InneractiveFullscreenListener] as events listener and a rewarded listener;
 * both are detached in [destroy].
 * [showAd] gates all three conditions: the unit controller is present, the spot reports
 * availability, and the base class grants display permission before calling [InneractiveFullscreenUnitController.show].
 *
 * @param impression Impression data of the loaded ad.
 * @param ic Controller data forwarded to [RewardedImpl].
 * @param sessionTracker Session tracker forwarded to [RewardedImpl].
 * @param adSpot Loaded Inneractive spot, destroyed in [destroy]; if its selected unit controller
 *   is not an [InneractiveFullscreenUnitController], show and destroy do not touch the controller.
 */
class InneractiveRewardedAd(
    impression: BaseImpression,
    ic: ControllerData,
    sessionTracker: SessionTracker,
    private val adSpot: InneractiveAdSpot,
) : RewardedImpl(impression, ic, sessionTracker) {

    val unitController: InneractiveFullscreenUnitController?

    init {
        // The safe cast gives null for a missing or non-fullscreen controller. No listeners are
        // then attached, and showAd always returns false.
        unitController = adSpot.getSelectedUnitController() as? InneractiveFullscreenUnitController
        val listener = InneractiveFullscreenListener(this)

        val rewardedListener = c_2(this, 14)

        unitController?.apply {
            setEventsListener(listener)
            setRewardedListener(rewardedListener)
        }
    }

    override fun showAd(activity: Activity, placement: String): Boolean {
        // A local copy lets the null check smart-cast for the calls below.
        val unitController = unitController
        // Short-circuit order matters: super.showAd runs only when a controller exists and reports
        // it is available.
        return if (unitController != null && unitController.isAvailable && super.showAd(activity, placement)) {
            unitController.show(activity)
            true
        } else {
            false
        }
    }

    override fun destroy() {
        // Listeners are detached before super.destroy so no SDK callback reaches this object after
        // teardown.
        unitController?.apply {
            setEventsListener(null)
            setRewardedListener(null)
        }
        adSpot.destroy()
        super.destroy()
    }
}
