@file:JvmName("AppExtKt")

package com.lorrafen.extensions

import android.content.Context
import android.content.pm.PackageManager

/**
 * Reads a string meta-data entry of the application from the manifest; null when it is absent.
 */
fun Context.getMetaData(key: String): String? =
    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData?.getString(key)
