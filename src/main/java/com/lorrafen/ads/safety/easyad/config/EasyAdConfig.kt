/*
 * Holds the immutable settings an EasyAd is loaded with: fullscreen and cutout flags, background
 * colour, and the count and colour of views in broken-render mode. It also nests close-button and
 * click-through settings. Data classes give value equality and copy().
 */
package com.lorrafen.ads.safety.easyad.config

import com.lorrafen.SampleApi
import com.lorrafen.ads.safety.adtracker.AreaClickTracker

@SampleApi
data class EasyAdConfig(
    val isFullscreen: Boolean,
    val isCutoutSupported: Boolean,
    val bgColor: Int,
    val isBrokenRender: Boolean,
    val brokenRenderViewCount: Int,
    val brokenRenderViewColor: Int,
    val closeButtonConfig: CloseButtonConfig,
    val clickThroughConfig: ClickThroughConfig
) {
    /**
     * The alignment values must be among those allowed by the AreaClickTracker annotations.
     */
    data class CloseButtonConfig(
        @AreaClickTracker.Companion.HorizontalAlignment val horizontalAlignment: Int,
        @AreaClickTracker.Companion.VerticalAlignment val verticalAlignment: Int,
        val isVisible: Boolean,
        val isInteractive: Boolean
    )

    /**
     * Pairs the click URL with where it is opened, whether the background is clickable, and how
     * clicking affects closing.
     */
    data class ClickThroughConfig(
        val actionTarget: ActionTarget,
        val clickUrl: String,
        val isBackgroundClickable: Boolean,
        val closeBehavior: CloseBehavior
    ) {
        enum class ActionTarget {
            BROWSER, POPUP, WEB_VIEW
        }

        /**
         * Sets whether the ad closes on click, on return, or not at all.
         */
        enum class CloseBehavior {
            CLOSE_ON_CLICK, CLOSE_ON_RETURN, NOT_CLOSE
        }
    }
}
