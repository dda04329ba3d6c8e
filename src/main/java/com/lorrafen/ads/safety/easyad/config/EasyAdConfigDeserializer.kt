/*
 * Turns a flat map of string settings into an EasyAdConfig, reading each key through small helpers
 * that fall back to a default when the key is missing or unreadable. The click action target is
 * parsed once and used twice: in the click-through config and to choose the close behavior.
 * Fullscreen also decides whether cutout support can be on.
 */
package com.lorrafen.ads.safety.easyad.config

import android.graphics.Color

import com.lorrafen.ads.safety.adtracker.AreaClickTracker

internal class EasyAdConfigDeserializer {

    /**
     * Flags follow the parseBoolean rule, so most of them default to true when absent;
     * broken_render is the one that defaults to false.
     */
    fun deserialize(data: Map<String, String>): EasyAdConfig{
        val actionTarget = actionTarget(data)
        val fullscreen = parseBoolean(data, "fullscreen")
        // Cutout support is only ever true when fullscreen is, whatever cutout_support says.
        val cutoutSupport = fullscreen && parseBoolean(data, "cutout_support")
        val brokenRenderEnabled = parseBoolean(data, "broken_render", false)
        // A count outside 0..6 falls back to 0, as does a missing or non-numeric value.
        val brokenRenderViewCount = integer(data, "broken_render_view_count", 0, 6, default = 0)
        val brokenRenderViewColor = color(data, "broken_render_view_color", default = Color.BLUE)
        return EasyAdConfig(
            isFullscreen = fullscreen,
            isCutoutSupported = cutoutSupport,
            bgColor = color(data, "bg_color", default = Color.WHITE),
            isBrokenRender = brokenRenderEnabled,
            brokenRenderViewCount = brokenRenderViewCount,
            brokenRenderViewColor = brokenRenderViewColor,
            closeButtonConfig = EasyAdConfig.CloseButtonConfig(
                horizontalAlignment = horizontalAlignment(data),
                verticalAlignment = verticalAlignment(data),
                isVisible = parseBoolean(data, "close_visible"),
                isInteractive = parseBoolean(data, "close_interactive")
            ),
            clickThroughConfig = EasyAdConfig.ClickThroughConfig(
                actionTarget = actionTarget,
                clickUrl = data["click_url"] ?: "https://lorrafen.com",
                isBackgroundClickable = parseBoolean(data, "bg_clickable"),
                closeBehavior = closeBehavior(data, actionTarget)
            )
        )
    }

    // 0 = left, 1 = right
    @AreaClickTracker.Companion.HorizontalAlignment
    private fun horizontalAlignment(
        data: Map<String, String>
    ) = when (data["close_horizontal"]) {
        "left" -> 0
        else -> 1
    }

    // 0 = top, 1 = bottom
    @AreaClickTracker.Companion.VerticalAlignment
    private fun verticalAlignment(
        data: Map<String, String>
    ) = when (data["close_vertical"]) {
        "bottom" -> 1
        else -> 0
    }

    /**
     * Only webview and popup are recognised; a missing or other value means the browser.
     */
    private fun actionTarget(
        data: Map<String, String>
    ) = when (data["click_action_target"]) {
        "webview" -> EasyAdConfig.ClickThroughConfig.ActionTarget.WEB_VIEW
        "popup" -> EasyAdConfig.ClickThroughConfig.ActionTarget.POPUP
        else -> EasyAdConfig.ClickThroughConfig.ActionTarget.BROWSER
    }

    /**
     * A popup target always gets NOT_CLOSE and ignores click_close_behavior; for other targets an
     * unknown or missing value also gives NOT_CLOSE.
     */
    private fun closeBehavior(
        data: Map<String, String>,
        actionTarget: EasyAdConfig.ClickThroughConfig.ActionTarget
    ) = when {
        actionTarget == EasyAdConfig.ClickThroughConfig.ActionTarget.POPUP -> EasyAdConfig.ClickThroughConfig.CloseBehavior.NOT_CLOSE
        data["click_close_behavior"] == "close_on_click" -> EasyAdConfig.ClickThroughConfig.CloseBehavior.CLOSE_ON_CLICK
        data["click_close_behavior"] == "close_on_return" -> EasyAdConfig.ClickThroughConfig.CloseBehavior.CLOSE_ON_RETURN
        else -> EasyAdConfig.ClickThroughConfig.CloseBehavior.NOT_CLOSE
    }

    /**
     * Only a missing key gives the default; a present value must be in a form Color.parseColor
     * accepts, such as #RRGGBB.
     */
    private fun color(
        data: Map<String, String>,
        key: String,
        default: Int
    ): Int {
        return data[key]?.let { Color.parseColor(it) } ?: default
    }

    /**
     * The value is parsed as an integer: 1 gives true and any other number gives false. A missing
     * or non-numeric value, such as "true", gives the default.
     */
    private fun parseBoolean(
        data: Map<String, String>,
        key: String,
        default: Boolean = true
    ): Boolean {
        return data[key]?.toIntOrNull()?.let { it == 1 } ?: default
    }

    /**
     * A null bound leaves that side open, because it falls back to the value itself; with min 0
     * and max 6, "7" gives the default and "3" gives 3.
     */
    private fun integer(data: Map<String, String>, key: String, min: Int? = null, max: Int? = null, default: Int): Int {
        return data[key]?.toIntOrNull()?.takeIf { min ?: it <= it && max ?: it >= it } ?: default
    }
}
