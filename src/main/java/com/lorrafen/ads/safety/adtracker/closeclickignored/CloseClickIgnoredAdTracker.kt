/*
 * Watches clicks on an ad through the base tracker, whose AreaClickTracker only includes corner
 * regions sized by the close action dimension. When the base class reports an ignored click, the
 * tracker logs it and, the first time only, adds a circular close button to the ad's wrapping
 * layout. Clicking that button finishes the host activity. The button's margins follow the display
 * cutout's safe insets, and destroy detaches and forgets the button before the base teardown runs.
 */
package com.lorrafen.ads.safety.adtracker.closeclickignored

import android.app.Activity
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.lorrafen.ads.R
import com.lorrafen.ads.safety.adtracker.AdWrapFrameLayout
import com.lorrafen.ads.safety.adtracker.AreaClickTracker
import com.lorrafen.ads.safety.adtracker.BaseUserClickAdTracker
import com.lorrafen.ads.safety.log.SafetyLog
import com.lorrafen.lanvitec.ui.view.CircleCountdownView
import com.lorrafen.lifecycle.activity.ActivityTracker

internal class CloseClickIgnoredAdTracker(
    activity: Activity,
    adWrapFrameLayout: AdWrapFrameLayout,
    activityTracker: ActivityTracker,
    timeShowMillis: Long,
    private val closeClickIgnoredLogger: CloseClickIgnoredLogger
) : BaseUserClickAdTracker(
    tag = "[CloseClick]",
    activity = activity,
    adWrapFrameLayout = adWrapFrameLayout,
    activityTracker = activityTracker,
    timeShowMillis = timeShowMillis,
    areaClickTracker = AreaClickTracker(
        context = activity,
        includeRegions = AreaClickTracker.getCornerRegions(R.dimen.eb_cross_promo_close_action_size)
    )
) {

    /**
     * Non-null once the button has been added; it stops a second button being added and lets
     * destroy remove it.
     */
    private var closeButton: View? = null

    override fun onClickIgnoreDetected() {
        closeClickIgnoredLogger.logCloseClickIgnored()
        // The log is written on every detection, but the button is added only on the first one.
        if (closeButton == null) {
            // Nothing is shown while adWrapFrameLayout is null.
            adWrapFrameLayout?.let(::showCloseButton)
        }
    }

    private fun showCloseButton(container: ViewGroup) = with(container.context) {
        val context = container.context
        val closeButton = CircleCountdownView(context).apply {
            setImage(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.eb_cross_promo_ic_close_btn
                )
            )

            val closeButtonSize =
                context.resources.getDimensionPixelSize(R.dimen.eb_cross_promo_close_action_size)
            // The button is a square of the same dimension that sizes the tracked corner regions.
            layoutParams = FrameLayout.LayoutParams(
                closeButtonSize,
                closeButtonSize,
                Gravity.END
            )

            val closeButtonPadding =
                context.resources.getDimensionPixelSize(R.dimen.eb_cross_promo_close_action_padding)
            setPadding(
                closeButtonPadding,
                closeButtonPadding,
                closeButtonPadding,
                closeButtonPadding
            )

            // Progress is set to 100 with no time left, rather than counting down.
            progress = 100
            leftTime = 0

            setOnClickListener {
                SafetyLog.d("[CloseClick] force close button clicked")
                // The safe call makes the click do nothing if the base tracker no longer holds an
                // activity.
                activity?.finish()
            }
        }
        // Stored before addView, so any later detection sees the button and skips it.
        this@CloseClickIgnoredAdTracker.closeButton = closeButton
        container.addView(closeButton)
        // Keeps the button clear of display cutouts.
        ViewCompat.setOnApplyWindowInsetsListener(closeButton) { view, insets ->
            val cutout = insets.displayCutout
            if (cutout != null) {
                // The cast holds because the button was given FrameLayout.LayoutParams above. Each
                // pass overwrites the margins with the current safe insets, so a cutout with
                // safeInsetTop 80 gives a top margin of 80px rather than adding to it.
                val params = view.layoutParams as FrameLayout.LayoutParams
                params.setMargins(
                    cutout.safeInsetLeft,
                    cutout.safeInsetTop,
                    cutout.safeInsetRight,
                    cutout.safeInsetBottom
                )
                view.layoutParams = params
            }
            // The insets are returned unconsumed.
            insets
        }
        // Forces an insets pass so the listener runs even if insets were already dispatched.
        ViewCompat.requestApplyInsets(closeButton)
    }

    /**
     * Clears the click listener and removes the button from the layout before the base teardown
     * runs.
     */
    override fun destroy() {
        closeButton?.let { button ->
            button.setOnClickListener(null)
            adWrapFrameLayout?.removeView(button)
        }
        closeButton = null
        super.destroy()
    }
}
