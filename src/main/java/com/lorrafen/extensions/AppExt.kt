package com.lorrafen.extensions

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/**
 * Value of the manifest meta-data [key] as text, or null when the application has none.
 */
fun Context.getMetaData(key: String): String? =
    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        .metaData?.get(key)?.toString()

fun Context.getVersionName(): String =
    packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()

@Suppress("DEPRECATION")
fun Context.getVersionCode(): Int =
    packageManager.getPackageInfo(packageName, 0).versionCode

/**
 * True when the application is built debuggable.
 */
val Context.debug: Boolean
    get() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

/**
 * Tablets are devices whose smallest width is at least 600dp.
 */
fun Context.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600
