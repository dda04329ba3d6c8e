package com.lorrafen.extensions

import android.content.Context

/**
 * Version name of this app from its package info; empty when the manifest gives none.
 */
fun Context.getVersionName(): String =
    packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
