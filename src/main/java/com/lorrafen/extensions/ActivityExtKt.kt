/*
 * Starts an activity chosen by a reified type parameter: newIntent builds an explicit Intent for
 * T, the caller's init lambda adds extras or flags, and then the intent is started, with options
 * where the platform accepts them.
 */
package com.lorrafen.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

inline fun <reified T : Activity> Activity.launchActivity(
    requestCode: Int = -1,
    options: Bundle? = null,
    init: Intent.() -> Unit = {}
) {
    val intent = newIntent<T>(this)
    intent.init()
    // Options are passed only from Jelly Bean on; below that they are dropped. The default
    // requestCode of -1 means no result comes back to onActivityResult.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        startActivityForResult(intent, requestCode, options)
    } else {
        startActivityForResult(intent, requestCode)
    }
}

inline fun <reified T : Activity> Context.launchActivity(options: Bundle? = null, init: Intent.() -> Unit = {}) {
    val intent = newIntent<T>(this)
    intent.init()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        startActivity(intent, options)
    } else {
        startActivity(intent)
    }
}

inline fun <reified T : Activity> newIntent(context: Context): Intent {
    return Intent(context, T::class.java)
}
