package cache

import android.content.Context

/**
 * The cache whose size the start's [CacheSizeTracker] follows: the app's cache folder. No file
 * reads a member yet.
 */
class SizeProvider(val context: Context)
