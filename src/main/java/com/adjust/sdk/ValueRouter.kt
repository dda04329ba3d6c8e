/*
 * Routes a one-argument call by kind to a fixed action on target and returns a value per branch; a
 * mismatched target or argument type fails with a ClassCastException.
 */
package com.adjust.sdk

import android.webkit.WebView
import com.renlarix.sdk.mraid.MraidAdRenderer
import com.renlarix.sdk.mraid.b_2
import java.util.logging.Level
import analytics.events.BatchEventManager
import app.consent.vendors.VendorListLoader
import app.consent.vendors.VendorListLogs
import app.consent.vendors.model.VendorList
import app.consent.region.Region
import app.functions.AdResponse2
import app.webview.WebViewDisposable
import consent.EPrivacyConsentManager

/**
 * value to function router.
 */
internal class ValueRouter(private val target: Any, private val kind: Int) : AdResponse2 {
    override fun invoke(p1: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return when (kind) {
            // The non-null assertion throws if the handler has not been found yet, so this branch
            // should run only after the readiness check reports a state.
            0 -> ActivityStateProxy((target as ActivityStateProviderImpl)
                .activityHandler!!.activityState)
            1 -> MraidAdRenderer.l(target as MraidAdRenderer, p1 as Boolean)
            2 -> {
                val json = p1 as String
                val instance = target as VendorListLoader
                val parser = instance.parser
                // Decodes the embedded JSON, parses it for the "en" language, and stores both the
                // parsed list and the raw JSON under that language.
                val list = instance.gson.fromJson(json, VendorList::class.java)
                instance.store(parser.parse("en", list), "en", json)
                val logger = VendorListLogs.logger
                if (logger.enabled) {
                    logger.logger.log(Level.CONFIG, "[VendorList] embedded vendor list is loaded from assets")
                }
                Unit
            }
            3 -> {
                val region = p1 as Region
                (target as EPrivacyConsentManager).refresh()
            }
            4 -> {
                val count = p1 as Long
                // True once count reaches the configured maximum: with maxCount 50, a count of 49
                // gives false and 50 gives true.
                count >= (target as BatchEventManager).config.batchConfig().maxCount()
            }
            5 -> {
                (target as b_2).invoke(p1)
                p1
            }
            else -> WebViewDisposable(target as WebView)
        }
    }
}
