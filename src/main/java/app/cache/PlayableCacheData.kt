package app.cache

import app.orientation.Orientation

/**
 * LinkedHashMap keeps resources in insertion order, and data class equality compares both fields.
 */
data class PlayableCacheData(
    val resources: LinkedHashMap<String, String>,
    val orientation: Orientation
)
