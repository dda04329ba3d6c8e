package com.lorrafen.abtest.analytics

/**
 * Parameter keys of [AbGroupEvent]: the test name and the user's new group in it.
 */
@Suppress("EnumEntryName")
internal enum class AbGroupEventParam {
    test,
    group
}
