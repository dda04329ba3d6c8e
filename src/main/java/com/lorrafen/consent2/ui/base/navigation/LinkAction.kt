package com.lorrafen.consent2.ui.base.navigation

import androidx.annotation.StringRes
import com.lorrafen.find.the.difference.R

/** What a link in the consent screens' texts does. */
sealed class LinkAction {

    /** Opens [url] in the consent browser, titled [titleResId]. */
    class UrlAction(val url: String, @StringRes val titleResId: Int) : LinkAction() {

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

    companion object {
        /** A web address opens in the browser; anything else (or nothing) is no action. */
        fun parse(link: String?): LinkAction? =
            link?.takeIf { it.startsWith("https://") || it.startsWith("http://") }
                ?.let { UrlAction(it, R.string.eb_consent_link_title) }
    }
}
