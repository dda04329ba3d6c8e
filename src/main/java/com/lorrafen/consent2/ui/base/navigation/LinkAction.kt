package com.lorrafen.consent2.ui.base.navigation

import androidx.annotation.StringRes
import com.lorrafen.find.the.difference.R

/** What a link in the consent screens' texts does. */
sealed interface LinkAction {

    /** Opens [url] in the consent browser, titled [titleResId]. */
    class UrlAction(val url: String, @StringRes val titleResId: Int) : LinkAction {

        // The partners screen's fixed links. No file names their addresses: placeholders on the
        // consent server's host, as the privacy settings page's.
        object open_privacy_url {
            val action = "https://consent.example/privacy-policy"
        }

        object open_agap_policy {
            val action = "https://consent.example/agap-policy"
        }

        object open_tcf_url {
            val action = "https://consent.example/tcf"
        }
    }

    /** Opens one of the consent screens; a link names it by the constant's name. */
    enum class ScreenAction : LinkAction { open_option_screen, open_leg_int }

    companion object {
        /** A screen's name opens it, a web address opens in the browser; anything else (or nothing) is no action. */
        fun parse(link: String?): LinkAction? =
            ScreenAction.entries.firstOrNull { it.name == link } ?: link?.takeIf { it.startsWith("https://") || it.startsWith("http://") }
                ?.let { UrlAction(it, R.string.eb_consent_link_title) }
    }
}
