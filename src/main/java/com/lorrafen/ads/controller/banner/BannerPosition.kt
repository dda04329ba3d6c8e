/*
 * Fixed places where a banner can sit on screen. Each entry pairs a string key used in config and
 * analytics with a Gravity value used to position the view.
 */
package com.lorrafen.ads.controller.banner

import android.view.Gravity
import com.lorrafen.PublicApi

@PublicApi
enum class BannerPosition(internal val key: String, internal val position: Int) {

    TOP("top", Gravity.TOP or Gravity.CENTER_HORIZONTAL),
    BOTTOM("bottom", Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL);

    companion object {

        @JvmStatic
        fun fromString(value: String): BannerPosition {
            for (position in BannerPosition.values()) {
                if (position.key == value || position.name == value) {
                    return position
                }
            }
            return BOTTOM
        }
    }
}
