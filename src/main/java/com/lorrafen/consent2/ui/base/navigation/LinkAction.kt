package com.lorrafen.consent2.ui.base.navigation

import androidx.annotation.StringRes
import com.lorrafen.find.the.difference.R

/** What a link in the consent screens' texts does. */
sealed interface LinkAction {

    /** Opens [url] in the consent browser, titled [titleResId]. */
    class UrlAction(val url: String, @StringRes val titleResId: Int) : LinkAction

    /** Opens one of the consent screens; a link names it by the constant's name. */
    enum class ScreenAction : LinkAction { open_option_screen, open_leg_int }

    companion object {
        /** A screen's name opens it, a web address opens in the browser; anything else (or nothing) is no action. */
        fun parse(link: String?): LinkAction? =
            ScreenAction.entries.firstOrNull { it.name == link } ?: link?.takeIf { it.startsWith("https://") || it.startsWith("http://") }
                ?.let { UrlAction(it, R.string.eb_consent_link_title) }
    }
}
