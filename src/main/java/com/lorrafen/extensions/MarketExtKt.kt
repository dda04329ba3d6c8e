/*
 * Opens the app's store page. It tries the market scheme first and falls back to the web page when
 * nothing handles that scheme.
 */
package com.lorrafen.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri

private const val MARKET_APP_DETAILS_ID = "market://details?id="

private const val MARKET_WEB_DETAILS_ID = "https://play.google.com/store/apps/details?id="

fun Context.openAppInPlayStore(packageName: String = this.packageName) {
    if (!openLink(MARKET_APP_DETAILS_ID + packageName)) {
        openLink(MARKET_WEB_DETAILS_ID + packageName)
    }
}

fun Context.openLink(link: String): Boolean {
    val intent = Intent(Intent.ACTION_VIEW)
    // NEW_TASK lets this start from a context that is not an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.data = Uri.parse(link)
    // Returns false without starting anything when no activity resolves.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
        return true
    } else {
        return false
    }
}
