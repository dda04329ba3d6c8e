package com.lorrafen.abtest.analytics

/**
 * ab_group - the user's group in an A/B test was set or changed
 */
@Suppress("EnumEntryName")
internal enum class AbGroupEvent {
    ab_group
}
